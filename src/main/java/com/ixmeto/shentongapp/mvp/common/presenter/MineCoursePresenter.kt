/*
 * Fetches the user's age-course and super-course lists and the hot-course list from the course
 * service. It forwards each result to its own view callback and reports errors as message text
 * through showErrorMessage. Each method sends the caller's map as the request parameters through
 * RxSchedulers.applySchedulers() to an HttpResultNewYearObserver. The class holds no state of its
 * own.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.minecourse.bean.AgeBean
import com.ixmeto.shentongapp.app.activity.minecourse.bean.BuyCourseBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultNewYearObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.MineCourseContract

/**
 * The presenter relies on the view supplied by BasePresenterImpl and keeps no request state
 * between calls.
 */
class MineCoursePresenter : BasePresenterImpl<MineCourseContract.View>(), MineCourseContract.Presenter {

    /**
     * 获取年龄课程
     * @param hm ：参数
     */
    override fun getAgeCourseData(hm: HashMap<String, Any>) {
        // This is the same endpoint that getSuperCourseData uses. Only the caller's map decides
        // which list comes back, and only the view callback differs.
        RetrofitManager.getInstance().getNYearCourseService()["/service/nk/v1/list/my_class", hm]
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultNewYearObserver<AgeBean>(this) {
                    override fun onError(error: String) {

                        // The observer's error text is passed through unchanged, so the view shows
                        // whatever message the network layer produced.
                        view.showErrorMessage(error)
                    }

                    override fun onResult(bean: AgeBean?) {
                        // A null body becomes a visible error message instead of being dropped
                        // silently.
                        if (bean != null) {
                            view.onAgeCourseSuccess(bean)
                        }else{
                            view.showErrorMessage("获取数据为null")

                        }
                    }

                })

    }

    /**
     * 获取超级课程
     * @param hm ：参数
     */
    override fun getSuperCourseData(hm: HashMap<String, Any>) {
        // This shares the my_class endpoint with getAgeCourseData and depends on the parameters in
        // hm to tell the two apart.
        RetrofitManager.getInstance().getNYearCourseService()["/service/nk/v1/list/my_class", hm]
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultNewYearObserver<AgeBean>(this) {
                    override fun onError(error: String) {

                        view.showErrorMessage(error)
                    }

                    override fun onResult(bean: AgeBean?) {
                        if (bean != null) {
                            view.onSuperCourseSuccess(bean)
                        }else{
                            view.showErrorMessage("获取数据为null")

                        }
                    }

                })

    }

    /**
     * 获取热门课程
     * @param hashMap ：参数
     */
    override fun getBuyCourseData(hashMap: HashMap<String, Any>) {
        // This uses the class list endpoint, not my_class, and parses the reply as BuyCourseBean.
        RetrofitManager.getInstance().getNYearCourseService()["/service/nk/v1/list/class", hashMap]
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultNewYearObserver<BuyCourseBean>(this) {
                    override fun onError(error: String) {
                        view.showErrorMessage(error)

                    }

                    override fun onResult(bean: BuyCourseBean?) {
                        // This handler has no null check. The !! assertion throws on a null body
                        // instead of calling showErrorMessage as the other two handlers do.
                        view.onBuyCourseSuccess(bean!!)
                    }

                })
    }
}
