/*
 * Requests lesson data from nYearCourseService at a fixed path with the caller's map, then passes
 * the parsed ReviewBean or the error message to the view through HttpResultNewYearObserver
 * callbacks.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.ReviewBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultNewYearObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.ReviewContract
import java.util.HashMap

class ReviewPresenter : BasePresenterImpl<ReviewContract.View>(), ReviewContract.Presenter{

    override fun getReviewBeanData(hashMap: HashMap<String, Any>) {
        RetrofitManager.getInstance().nYearCourseService.get("/service/nk/v1/revision/lesson/get", hashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultNewYearObserver<ReviewBean>(this) {
                    // The nullable message is passed through unchanged, so the view must handle
                    // null.
                    override fun onError(errorMsg: String?) {
                        view.showErrorMessage(errorMsg)
                    }
                    // Unlike the error path, a null bean is dropped without notifying the view.
                    override fun onResult(bean: ReviewBean?) {
                        bean?.let { view.onReviewBeanDataSuccess(it) }
                    }
                })
    }
}
