/*
 * Loads story data from the REST service with a GET that uses the caller's map as parameters, then
 * passes the parsed result or the error message to the view.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.home.bean.TalkStoryBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.TalkStoryContract

class TalkStoryPresenter : BasePresenterImpl<TalkStoryContract.View>(),
    TalkStoryContract.Presenter {
    /**
     * This is a public var, so another RetrofitManager can be assigned to it, and each call to
     * getTalkStoryData reads it when the request is built.
     */
    var retrofitManager = RetrofitManager.getInstance()
    override fun getTalkStoryData(hashMap: HashMap<String, Any>) {
        retrofitManager.restService.get("/api/v2/front/tellstory",hashMap)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : HttpResultObserver<TalkStoryBean>(this){
                override fun onError(error: String) {
                    view.showErrorMessage(error)
                    // On failure the view receives the message and then onError, in that order. A
                    // null success result triggers no callback at all.
                    view.onError()
                }
                override fun onResult(response: TalkStoryBean?) {
                    if (response != null) {
                        view.onTalkStorySuccess(response)
                    }
                }
            })
    }
}
