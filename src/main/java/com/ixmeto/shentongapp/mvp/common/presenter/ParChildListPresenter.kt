/*
 * Fetches a list from a fixed REST path by passing the caller's map to restService.get, then
 * forwards the parsed ParChildListBean to the attached view. The scheduler transformer from
 * RxSchedulers is applied before subscribing.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.home.bean.ParChildListBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.ParChildContract
import java.util.HashMap

class ParChildListPresenter : BasePresenterImpl<ParChildContract.View>(), ParChildContract.Presenter{

    override fun getParChildListData(hashMap: HashMap<String, Any>) {
        RetrofitManager.getInstance().restService.get("/api/v2/front/childCourse/getReCommendChildCourseList?", hashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultObserver<ParChildListBean>(this) {
                    // The error text is dropped, so the view only learns that the request failed,
                    // not why.
                    override fun onError(error: String) {
                        view.onError()
                    }
                    // When the bean is null, neither view callback runs.
                    override fun onResult(bean: ParChildListBean?) {
                        bean?.let { view.onParChildListSuccess(it) }
                    }
                })
    }
}
