/*
 * Requests data from nYearCourseService at a fixed path with the caller's map and routes the
 * outcome to the view through HttpResultNewYearObserver callbacks. Every onResult call reaches the
 * view: a present bean goes to the success callback, and a null one is turned into a fixed error
 * message shown through the same method as network errors.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.ParentHelperBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultNewYearObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.ParentHelperContract
import java.util.HashMap

class ParentHelperPresenter : BasePresenterImpl<ParentHelperContract.View>(), ParentHelperContract.Presenter{

    override fun getParentHelperBeanData(hashMap: HashMap<String, Any>) {
        RetrofitManager.getInstance().nYearCourseService.get("/service/nk/v1/required/lesson/helper/get", hashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultNewYearObserver<ParentHelperBean>(this) {
                    // The nullable message is forwarded as is, so showErrorMessage must accept
                    // null.
                    override fun onError(errorMsg: String?) {
                        view.showErrorMessage(errorMsg)
                    }
                    override fun onResult(bean: ParentHelperBean?) {
                        // Treating a null bean as an error means the view always gets exactly one
                        // callback per result.
                        if (bean != null) {
                            view.onParentHelperBeanSuccess(bean)
                        } else {
                            view.showErrorMessage("没有更多数据了 ~")
                        }
                    }
                })
    }
}
