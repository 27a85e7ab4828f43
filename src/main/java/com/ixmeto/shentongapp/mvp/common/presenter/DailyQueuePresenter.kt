/*
 * Fetches daily sentence data through the course service instead of the REST service, using
 * `HttpResultNewYearObserver`. `getDailyQueueData` loads one sentence, and `getDailyQueueListData`
 * loads a list. Each method sends a non-null result to its own view callback and reports failures
 * as `onError()`.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.home.bean.DailyQueueBean
import com.ixmeto.shentongapp.app.activity.home.bean.DailyQueueListBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultNewYearObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.DailyQueuesContract

class DailyQueuePresenter : BasePresenterImpl<DailyQueuesContract.View>(), DailyQueuesContract.Presenter {

    /**
     * The endpoint is picked by `==`, which is `equals` on the map value. Only the String `"0"`
     * picks "newest". An Int `0` or a missing key (null) both fail the test and go to "get", with
     * the whole map still sent as the request data.
     */
    override fun getDailyQueueData(hashMap: HashMap<String, Any?>) {
        // A sentence_id of "0" asks for the newest sentence instead of a specific one
        val url: String = if(hashMap["sentence_id"]=="0"){
            "/service/course/v1/golden_sentence/newest"
        }else{
            "/service/course/v1/golden_sentence/get"
        }
        // Results here are read by `HttpResultNewYearObserver`, not by the `HttpResultObserver`
        // that the REST-service presenters use.
        RetrofitManager.getInstance().getNYearCourseService().get(url,hashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultNewYearObserver<DailyQueueBean>(this) {

                    override fun onResult(bean: DailyQueueBean?) {
                        if (bean != null) {
                            view.onDailyQueueSuccess(bean)
                        }
                    }

                    override fun onError(error: String) {
                        view.onError()
                    }

                })
    }

    /**
     * The list request uses a fixed path, so any paging or filter values must come from the
     * caller's map.
     */
    override fun getDailyQueueListData(hashMap: HashMap<String, Any?>) {
        RetrofitManager.getInstance().getNYearCourseService().get("/service/course/v1/golden_sentence/list",hashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultNewYearObserver<DailyQueueListBean>(this) {

                    override fun onResult(bean: DailyQueueListBean?) {
                        // A null list bean produces no callback, so a view waiting on it may never
                        // be notified.
                        if (bean != null) {
                            view.onDailyQueueListSuccess(bean)
                        }
                    }

                    override fun onError(error: String) {
                        view.onError()
                    }

                })
    }

}
