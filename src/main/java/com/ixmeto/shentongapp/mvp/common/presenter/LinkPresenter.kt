/*
 * Requests the required-lesson video link data through the course service and sends a non-null
 * `LinkBean` to `onLinkSuccess`. Errors reach the view as text through `showErrorMessage`. The
 * manager comes from a field instead of a fresh `getInstance()` call.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.LinkBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultNewYearObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.LinkContract

class LinkPresenter : BasePresenterImpl<LinkContract.View>(), LinkContract.Presenter {
    
    /**
     * This is a public `var` read on each request, so reassigning it changes which manager later
     * `getLinkBeanData` calls use.
     */
    var retrofitManager = RetrofitManager.getInstance()
    
    override fun getLinkBeanData(hashMap: HashMap<String, Any?>) {
        retrofitManager.getNYearCourseService().get("/service/nk/v1/list/required/lesson/video",hashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultNewYearObserver<LinkBean>(this) {
                    override fun onResult(bean: LinkBean?) {
                        // A null bean is ignored, and no view callback runs.
                        if (bean != null) {
                            view.onLinkSuccess(bean)
                        }
                    }

                    override fun onError(error: String) {
                        view.showErrorMessage(error)
                    }

                })
    }
}
