/*
 * Each method picks a service from RetrofitManager and issues the request. It switches threads
 * with RxSchedulers and subscribes a result observer that forwards to the LoadDataCallBack, so
 * callbacks arrive on the main thread. REST calls use HttpNoMvpResultObserver and nYear calls use
 * HttpNoMvpResultNewYearObserver; otherwise the paths are alike. Null parameter values are dropped
 * before a GET, while a POST body gets a copy of the whole map.
 */
package com.ixmeto.shentongapp.app.utils

import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.ContentTypeManager
import com.ixmeto.shentongapp.app.net.util.HttpNoMvpResultNewYearObserver
import com.ixmeto.shentongapp.app.net.util.HttpNoMvpResultObserver
import io.reactivex.Observable

/**
 * One-off calls outside the MVP presenters; the callback gets the raw reply body once its envelope
 * reports success, else the error text.
 */
object NetUtil {

    /**
     * Neither method ever receives null, because missing texts are passed on as "".
     */
    interface LoadDataCallBack {
        fun success(data: String)
        fun onErrorMessage(msg: String)
    }

    /** GET on the REST service, no parameters. */
    fun noParamLoadData(url: String, callBack: LoadDataCallBack) {
        // The map is empty, so the request carries no query string.
        RetrofitManager.getInstance().restService.get(url, HashMap()).restTo(callBack)
    }

    /** GET on the nYear service, no parameters. */
    fun noYearParamLoadData(url: String, callBack: LoadDataCallBack) {
        RetrofitManager.getInstance().nYearCourseService.get(url, HashMap()).nYearTo(callBack)
    }

    /** GET on the nYear service with query parameters. */
    fun loadYearData(url: String, params: Map<String, Any?>, callBack: LoadDataCallBack) {
        RetrofitManager.getInstance().nYearCourseService.get(url, query(params)).nYearTo(callBack)
    }

    /** POST on the nYear service with the parameters as a JSON body. */
    fun loadYearDataPost(url: String, params: Map<String, Any?>, callBack: LoadDataCallBack) {
        // HashMap(params) copies the map, so the caller's own map is not handed to the body
        // builder.
        RetrofitManager.getInstance().nYearCourseService
                .postRaw(url, ContentTypeManager.getRequestBody(HashMap(params))).nYearTo(callBack)
    }

    /** GET on the nYear service; the reply carries a top-level user_id. */
    fun loadDataWrongData(url: String, params: Map<String, Any?>, callBack: LoadDataCallBack) {
        // Takes the same request path as loadYearData.
        RetrofitManager.getInstance().nYearCourseService.get(url, query(params)).nYearTo(callBack)
    }

    /** Retrofit rejects null query values, so those keys are left out. */
    private fun query(params: Map<String, Any?>): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        // For example, {a=1, b=null} becomes {a=1}.
        for ((k, v) in params) if (v != null) map[k] = v
        return map
    }

    private fun Observable<String>.restTo(callBack: LoadDataCallBack) {
        // Subscribing here starts the request as soon as the method is called, and applySchedulers
        // delivers the observer's calls on the main thread.
        compose(RxSchedulers.applySchedulers()).subscribe(object : HttpNoMvpResultObserver<String>() {
            override fun onError(message: String?) = callBack.onErrorMessage(message ?: "")
            override fun onResult(result: String?) = callBack.success(result ?: "")
        })
    }

    private fun Observable<String>.nYearTo(callBack: LoadDataCallBack) {
        // Works like restTo but uses the nYear result observer.
        compose(RxSchedulers.applySchedulers()).subscribe(object : HttpNoMvpResultNewYearObserver<String>() {
            override fun onError(message: String?) = callBack.onErrorMessage(message ?: "")
            override fun onResult(result: String?) = callBack.success(result ?: "")
        })
    }
}
