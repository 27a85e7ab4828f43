/*
 * Fetches lesson and course data for the year-course views from the course service. Each method
 * issues one GET on its own endpoint, passes the caller's map as parameters, applies the shared
 * scheduler transformer and subscribes an observer bound to this presenter. No state is kept
 * between calls, so requests may overlap in any order. Every failure goes to showErrorMessage, and
 * a null response is dropped with no view callback. Four endpoints feed the same
 * onYearCourseNormalSuccess callback, so the view cannot tell from the callback alone which
 * request produced a result.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.mine.bean.ChooseCourseBean
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.YearCourseGameBean
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.YearCourseNormalBean
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.YearCourseSearchBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultNewYearObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.YearCourseContract

class YearCourseNormalPresenter : BasePresenterImpl<YearCourseContract.View>(),
    YearCourseContract.Presenter {
    /**
     * Queries the next-unit endpoint. Its result arrives through the same callback as the
     * previous-unit, newest-unlock and current-unit requests.
     */
    override fun getNextNormalData(hashMap: HashMap<String, Any>) {
        RetrofitManager.getInstance().nYearCourseService
            .get("/service/nk/v1/list/lesson/next/unit",hashMap)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : HttpResultNewYearObserver<YearCourseNormalBean>(this){
                override fun onError(error: String?) {
                    view.showErrorMessage(error)
                }
                override fun onResult(response: YearCourseNormalBean?) {
                    if (response!=null){
                        view.onYearCourseNormalSuccess(response)
                    }
                }
            })
    }

    /**
     * This mirrors getNextNormalData on the previous-unit endpoint. If both requests are in
     * flight, the view receives the results in the order the responses arrive, not the order of
     * the calls.
     */
    override fun getPreNormalData(hashMap: HashMap<String, Any>) {
        RetrofitManager.getInstance().nYearCourseService
            .get("/service/nk/v1/list/lesson/previous/unit",hashMap)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : HttpResultNewYearObserver<YearCourseNormalBean>(this){
                override fun onError(error: String?) {
                    view.showErrorMessage(error)
                }
                override fun onResult(response: YearCourseNormalBean?) {
                    if (response!=null){
                        view.onYearCourseNormalSuccess(response)
                    }
                }
            })
    }

    /**
     * This is the only method that produces a YearCourseGameBean, and it is delivered to
     * onYearCourseGameSuccess.
     */
    override fun getYearCourseGameData(hashMap: HashMap<String, Any>) {
        RetrofitManager.getInstance().nYearCourseService
            .get("/service/nk/v1/list/revision",hashMap)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : HttpResultNewYearObserver<YearCourseGameBean>(this){
                override fun onError(error: String?) {
                    view.showErrorMessage(error)
                }
                override fun onResult(response: YearCourseGameBean?) {
                    if (response!=null){
                        view.onYearCourseGameSuccess(response)
                    }
                }
            })
    }

    /**
     * Queries the newest-unlock endpoint. The map is sent unchanged, so any keys the endpoint
     * needs must already be in it.
     */
    override fun getYearCourseNormalData(hashMap: HashMap<String, Any>) {
        RetrofitManager.getInstance().nYearCourseService
            .get("/service/nk/v1/list/lesson/newest/unlock",hashMap)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : HttpResultNewYearObserver<YearCourseNormalBean>(this){
                override fun onError(error: String?) {
                    view.showErrorMessage(error)
                }
                override fun onResult(response: YearCourseNormalBean?) {
                    if (response!=null){
                        view.onYearCourseNormalSuccess(response)
                    }
                }
            })
    }

    /**
     * Search results use their own bean and are reported through onYearCourseSearchSuccess, apart
     * from the unit results.
     */
    override fun getYearCourseSearch(hashMap: HashMap<String, Any>) {
        RetrofitManager.getInstance().nYearCourseService
            .get("/service/nk/v1/list/lesson/fuzzy/matching",hashMap)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : HttpResultNewYearObserver<YearCourseSearchBean>(this){
                override fun onError(error: String?) {
                    view.showErrorMessage(error)
                }
                override fun onResult(response: YearCourseSearchBean?) {
                    if (response != null) {
                        view.onYearCourseSearchSuccess(response)
                    }
                }
            })
    }

    /**
     * Takes no arguments and sends a fresh empty map, so this GET carries no caller-supplied query
     * values.
     */
    override fun getOnChooseClassData() {
        RetrofitManager.getInstance().nYearCourseService
            .get("/service/nk/v1/list/user_class",HashMap())
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : HttpResultNewYearObserver<ChooseCourseBean>(this){
                override fun onError(error: String?) {
                    view.showErrorMessage(error)
                }
                override fun onResult(response: ChooseCourseBean?) {
                    if (response!=null){
                        view.onChooseClassSuccess(response)
                    }
                }
            })
    }

    /**
     * Queries the current-unit endpoint. Like the other three unit requests, it reports through
     * onYearCourseNormalSuccess and drops null responses.
     */
    override fun getSearchNormalData(hashMap: HashMap<String, Any>) {
        RetrofitManager.getInstance().nYearCourseService
            .get("/service/nk/v1/list/lesson/curr/unit",hashMap)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : HttpResultNewYearObserver<YearCourseNormalBean>(this){
                override fun onError(error: String?) {
                    view.showErrorMessage(error)
                }
                override fun onResult(response: YearCourseNormalBean?) {
                    if (response!=null){
                        view.onYearCourseNormalSuccess(response)
                    }
                }
            })
    }
}
