/*
 * Asks the REST service for app upgrade information and passes a non-null result to the view's
 * version callback. Errors go to view.onError(). This presenter uses getRestService() with
 * HttpResultObserver, not the course service and observer that the other presenters use.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.bean.AppVersionBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.MainContract

/**
 *  Describe : 主界面
 */
class MainPresenter : BasePresenterImpl<MainContract.View>(), MainContract.Presenter {

    /*检查APP版本信息*/
    override fun getAppVersionData(hashMap: HashMap<String, Any>) {
        RetrofitManager.getInstance().getRestService()
                .get("/api/v2/front/upgrade", hashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultObserver<AppVersionBean>(this) {
                    override fun onError(error: String) {
                        view.onError()
                    }

                    override fun onResult(bean: AppVersionBean?) {
                        // When the body is null, nothing reaches the view, so a caller waiting on
                        // the check gets no reply.
                        bean?.let { view.onCheckAppVersionSuccess(it) }
                    }
                })
    }


}
