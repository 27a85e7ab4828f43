/*
 * Fetches two kinds of course data over the REST service and passes each parsed result to the
 * attached view. Both methods follow the same path: a GET call with the caller's map, then
 * `RxSchedulers.applySchedulers()`, then an `HttpResultObserver` built with this presenter that
 * sends success to a view callback. Any error reaches the view only as a bare `onError()`. The two
 * methods share no state, so they can be called in any order.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.minecourse.bean.CourseTablebean
import com.ixmeto.shentongapp.app.activity.minecourse.bean.CourseTypeBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.CourseTableContract

class CourseTablePresenter : BasePresenterImpl<CourseTableContract.View>(), CourseTableContract.Presenter {

    override fun getCourseTableData(hashMap: HashMap<String, Any?>) {
        // The unit-list endpoint gets the caller's map unchanged. The result is asserted non-null
        // before it is handed to `onCourseTableSuccess`.
        RetrofitManager.getInstance().getRestService().get("/api/v2/front/payuserauth/userCourse/getUserUnitList",hashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultObserver<CourseTablebean>(this) {

                    override fun onResult(tablebean: CourseTablebean?) {
                        view.onCourseTableSuccess(tablebean!!)
                    }

                    // The error text is dropped, so the view learns only that the request failed.
                    override fun onError(error: String) {
                        view.onError()
                    }

                })
    }


    override fun getCourseTypeData(hashMap: HashMap<String, Any?>) {
        RetrofitManager.getInstance().getRestService().get("/api/front/v2/userclass",hashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultObserver<CourseTypeBean>(this) {

                    override fun onResult(bean: CourseTypeBean?) {
                        // A null result is ignored, so the view gets neither a success nor an
                        // error callback in that case.
                        if (bean != null) {
                            view.onCourseTypeSuccess(bean)
                        }
                    }

                    override fun onError(error: String) {
                        view.onError()
                    }

                })
    }

}
