/*
 * Loads course data for an AgeCourseContract view with two independent GET requests on the
 * RetrofitManager REST service, each sending the caller's map as its parameters. Each response
 * passes through RxSchedulers.applySchedulers and then an HttpResultObserver built with this
 * presenter. A non-null bean goes to the matching success callback, and error text goes to
 * view.onError.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.minecourse.bean.AgeCourseBean
import com.ixmeto.shentongapp.app.activity.minecourse.bean.AgeCourseLockBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.AgeCourseContract

class AgeCoursePresenter : BasePresenterImpl<AgeCourseContract.View>(), AgeCourseContract.Presenter {

    override fun getAgeCourseData(hashMap: HashMap<String, Any>) {

        RetrofitManager.getInstance().getRestService().get("/api/v2/front/payuserauth/userCourse/getCourseList", hashMap)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : HttpResultObserver<AgeCourseBean?>(this) {
                override fun onResult(bean: AgeCourseBean?) {
                    // A null body is dropped silently, so the view gets neither a success nor an
                    // error callback for that request.
                    if (bean != null) {
                        view.onAgeCourseSuccess(bean)
                    }
                }

                override fun onError(error: String) {
                    view.onError(error)
                }

            })

    }

    /**
     * Same flow as getAgeCourseData, but the status endpoint yields an AgeCourseLockBean that goes
     * to onAgeCourseLockSuccess.
     */
    override fun getAgeCourseLockData(hashMap: HashMap<String, Any>) {
        RetrofitManager.getInstance().getRestService().get("/api/v2/front/payuserauth/userCourse/findUserCourseStatusInfo", hashMap)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : HttpResultObserver<AgeCourseLockBean?>(this) {
                override fun onResult(bean: AgeCourseLockBean?) {
                    if (bean != null) {
                        view.onAgeCourseLockSuccess(bean)
                    }
                }

                override fun onError(error: String) {
                    view.onError(error)
                }

            })

    }
}
