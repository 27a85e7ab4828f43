/*
 * Serializes the caller's parameter map to JSON, POSTs it as the raw request body to a fixed path,
 * and reports the parsed NormalBean or a failure back to the attached view. Each call to
 * getNormalData builds and subscribes its own request, so repeated calls run as separate requests.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.google.gson.Gson
import com.ixmeto.shentongapp.app.activity.mine.bean.NormalBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.NormalContract
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.HashMap

class NormalPresenter : BasePresenterImpl<NormalContract.View>(), NormalContract.Presenter{

    override fun getNormalData(hashMap: HashMap<String, Any>) {
        // A new Gson instance turns each map entry into a JSON field by the value's runtime type,
        // and an empty map becomes an empty JSON object.
        val data = Gson().toJson(hashMap)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data)

        RetrofitManager.getInstance().restService.postRaw("/api/v2/front/user/uploadHeadPortraitoForImgStr", body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultObserver<NormalBean>(this) {
                    override fun onError(error: String) {
                        view.onError()
                    }
                    // When the bean is null, neither view callback runs.
                    override fun onResult(bean: NormalBean?) {
                        bean?.let { view.onNormalSuccess(it) }
                    }
                })
    }
}
