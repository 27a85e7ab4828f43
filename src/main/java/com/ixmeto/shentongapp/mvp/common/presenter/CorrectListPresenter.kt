/*
 * Loads the user's attendance sentence list for a CorrectListContract view with one GET on the
 * getNYearCourseService service, passing the caller's map as parameters. A non-null
 * CorrectListBean is forwarded to onCorrectListDataSuccess and a null one is dropped. Failures
 * pass their message to showErrorMessage rather than to an onError callback.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.correct.bean.CorrectListBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultNewYearObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.CorrectListContract

class CorrectListPresenter : BasePresenterImpl<CorrectListContract.View?>(), CorrectListContract.Presenter {

    override fun getCorrectListData(hashMap: HashMap<String, Any>) {
        RetrofitManager.getInstance().getNYearCourseService().get("/service/nk/v1/list/my/attendance/sentence",hashMap)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : HttpResultNewYearObserver<CorrectListBean?>(this) {

                override fun onResult(bean: CorrectListBean?) {
                    if (bean != null) {
                        view.onCorrectListDataSuccess(bean)
                    }
                }

                override fun onError(error: String) {
                    view.showErrorMessage(error)
                }

            })
    }
}
