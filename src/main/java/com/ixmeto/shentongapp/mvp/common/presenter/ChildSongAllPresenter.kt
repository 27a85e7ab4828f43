/*
 * Fetches the list from the paysongs endpoint for a ChildSongAllContract view with one GET on the
 * RetrofitManager REST service, using the caller's map as parameters. A non-null ChildSongAllBean
 * goes to onChlidSongAllSuccess, and a null one is dropped.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.minecourse.bean.ChildSongAllBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.ChildSongAllContract

class ChildSongAllPresenter : BasePresenterImpl<ChildSongAllContract.View?>(), ChildSongAllContract.Presenter {

    override fun getChlidSongAllData(hashMap: HashMap<String, Any>) {
        RetrofitManager.getInstance().getRestService().get("/api/front/payuserauth/paysongs", hashMap)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : HttpResultObserver<ChildSongAllBean?>(this) {
                override fun onResult(bean: ChildSongAllBean?) {
                    if (bean != null) {
                        view.onChlidSongAllSuccess(bean)
                    }
                }

                override fun onError(error: String) {
                    // The view's onError takes no argument here, so the error text this observer
                    // receives is not passed on.
                    view.onError()
                }

            })

    }
}
