/*
 * Fetches sound-correction details for a required lesson for a CorrectContract view through one
 * GET on the getNYearCourseService service, with the caller's map as parameters. The
 * HttpResultNewYearObserver, built with this presenter, forwards a non-null CorrectInfoBean to
 * onCorrectDataSuccess and error text to showErrorMessage. A null bean triggers no view call.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.correct.bean.CorrectInfoBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultNewYearObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.CorrectContract

class CorrectPresenter : BasePresenterImpl<CorrectContract.View?>(), CorrectContract.Presenter  {

    override fun getCorrectData(hashMap: HashMap<String, Any>) {
        RetrofitManager.getInstance().getNYearCourseService().get("/service/nk/v1/required/lesson/user/sound/correction",hashMap)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : HttpResultNewYearObserver<CorrectInfoBean?>(this) {

                override fun onResult(bean: CorrectInfoBean?) {
                    if (bean != null) {
                        view.onCorrectDataSuccess(bean)
                    }
                }

                override fun onError(error: String) {
                    view.showErrorMessage(error)
                }

            })
    }
}
