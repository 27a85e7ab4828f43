/*
 * Fetches user word-record data from a fixed REST path using the caller's map and reports the
 * outcome to the attached view. Both the error path and a null result end in showErrorMessage, so
 * the view receives one callback per result.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.SpeakTestBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.SpeakTestContract
import java.util.HashMap

class SpeakTestPresenter : BasePresenterImpl<SpeakTestContract.View>(), SpeakTestContract.Presenter{

    override fun getSpeakTestBeanData(hashMap: HashMap<String, Any>) {
        RetrofitManager.getInstance().restService.get("/api/v3/front/payuserauth/userCourse/findUserWordRecordInfos", hashMap)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : HttpResultObserver<SpeakTestBean>(this) {
                // The nullable message goes to the view unchanged.
                override fun onError(errorMsg: String?) {
                    view.showErrorMessage(errorMsg)
                }

                override fun onResult(bean: SpeakTestBean?) {
                    // A null bean is reported with a fixed message rather than ignored, using the
                    // same view method as request errors.
                    if (bean != null) {
                        view.onSpeakTestBeanSuccess(bean)
                    }else {
                        view.showErrorMessage("没有更多数据了 ~")
                    }
                }
            })
    }
}
