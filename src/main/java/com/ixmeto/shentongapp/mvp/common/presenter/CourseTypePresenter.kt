/*
 * Loads course-type data from the `/api/front/userclass` endpoint, which is not the
 * `/api/front/v2/userclass` path that `CourseTablePresenter.getCourseTypeData` uses. The request
 * goes through the REST service and `applySchedulers`, and an `HttpResultObserver` sends the
 * parsed `CourseTypeBean` to `onCourseTypeSuccess`. Failures become a plain `onError()`.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.minecourse.bean.CourseTypeBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.CourseTypeContract

class CourseTypePresenter : BasePresenterImpl<CourseTypeContract.View>(), CourseTypeContract.Presenter {

    override fun getCourseTypeData(hashMap: HashMap<String, Any?>) {
        RetrofitManager.getInstance().getRestService().get("/api/front/userclass",hashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultObserver<CourseTypeBean>(this) {

                    override fun onResult(bean: CourseTypeBean?) {
                        // A null bean is dropped silently, so no view callback fires for it.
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
