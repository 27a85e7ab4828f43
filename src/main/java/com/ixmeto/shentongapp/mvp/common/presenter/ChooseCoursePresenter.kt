/*
 * Lists the user's classes and sets a default class for a ChooseCourseContract view, both on the
 * service from getNYearCourseService. The list request is a GET with the map as parameters, while
 * the update sends the map as a JSON body. Both results go through RxSchedulers.applySchedulers to
 * an HttpResultNewYearObserver built with this presenter. Every failure reaches the view as an
 * onError() call with no message.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.google.gson.Gson
import com.ixmeto.shentongapp.app.activity.mine.bean.ChooseCourseBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultNewYearObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.ChooseCourseContract
import okhttp3.MediaType
import okhttp3.RequestBody

class ChooseCoursePresenter : BasePresenterImpl<ChooseCourseContract.View?>(), ChooseCourseContract.Presenter {

    override fun getChooseCourseData(hashMap: java.util.HashMap<String, Any>) {

        RetrofitManager.getInstance().getNYearCourseService()
            .get("/service/nk/v1/list/user_class", hashMap)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : HttpResultNewYearObserver<ChooseCourseBean?>(this) {
                override fun onResult(bean: ChooseCourseBean?) {
                    view.onChooseCourseSuccess(bean!!)
                }

                override fun onError(error: String) {
                    view.onError()
                }

            })
    }

    override fun getUpdateData(hashMap: HashMap<String, Any>) {
        // Gson writes each map entry as a JSON field, so a map holding key k with value 3 becomes
        // {"k":3}. The body is then tagged as UTF-8 JSON for postRaw.
        val json = Gson().toJson(hashMap)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)

        RetrofitManager.getInstance().getNYearCourseService()
            .postRaw("/service/nk/v1/mod/user/default_class", body)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : HttpResultNewYearObserver<Any?>(this) {
                override fun onResult(bean: Any?) {
                    view.onUpdateChooseCourseSuccess(bean!!)
                }

                override fun onError(error: String) {
                    view.onError()
                }

            })
    }


}
