/*
 * Requests the mother-pronunciation course list for a BabyMomContract view through one GET on the
 * RetrofitManager REST service, passing the caller's map as parameters. The observer, built with
 * this presenter, hands the parsed BabyMomBean to onBabyMomCourseSuccess and error text to
 * view.onError.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.minecourse.bean.BabyMomBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.BabyMomContract

class BabyMomCoursePresenter : BasePresenterImpl<BabyMomContract.View?>(), BabyMomContract.Presenter {

    override fun getBabyMomCourseData(hashMap: HashMap<String, Any>) {

        RetrofitManager.getInstance().getRestService().get("/api/v2/front/courseMotherPronunce/findMotherPronunceList", hashMap)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : HttpResultObserver<BabyMomBean>(this) {
                // Unlike the other presenters here, the result is typed non-null and is forwarded
                // without a null check.
                override fun onResult(babyMomBean: BabyMomBean) {
                    view.onBabyMomCourseSuccess(babyMomBean)
                }

                override fun onError(error: String) {
                    view.onError(error)
                }

            })

    }
}
