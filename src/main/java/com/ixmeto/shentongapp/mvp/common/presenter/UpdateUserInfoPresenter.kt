/*
 * Sends a user-profile update. The caller's map is serialized to JSON, wrapped as a UTF-8 JSON
 * request body and POSTed raw to the course service. The result reaches the view as an
 * AuthCodeBean, or as an error message plus onError.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.google.gson.Gson
import com.ixmeto.shentongapp.app.activity.home.bean.AuthCodeBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultNewYearObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.UpdateUserInfoContract
import okhttp3.MediaType
import okhttp3.RequestBody

class UpdateUserInfoPresenter : BasePresenterImpl<UpdateUserInfoContract.View>(),
    UpdateUserInfoContract.Presenter {

    override fun getUpdateUserInfoData(hashMap: HashMap<String, Any>) {
        val rawBody: String?
        rawBody = Gson().toJson(hashMap)
        var requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), rawBody)
        RetrofitManager.getInstance().nYearCourseService
            .postRaw("/service/user/v1/mod",requestBody)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : HttpResultNewYearObserver<AuthCodeBean>(this){
                override fun onError(error: String) {
                    // Here onError runs before showErrorMessage. A null success response is
                    // dropped without notifying the view.
                    view.onError()
                    view.showErrorMessage(error)
                }
                override fun onResult(response: AuthCodeBean?) {
                    if (response != null) {
                        view.onUpdateUserInfoSuccess(response)
                    }
                }
            })
    }
}
