/*
 * Requests a study report from the course service and hands it to the view. The caller's map is
 * sent as the query of a GET, the shared scheduler transformer is applied, and an observer bound
 * to this presenter routes the outcome back. Failures go to showErrorMessage, while a null body
 * shows a fixed toast and never reaches the view.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.hjq.toast.ToastUtils
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.StudyReportBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultNewYearObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.StudyReportContract

class StudyReportPresenter : BasePresenterImpl<StudyReportContract.View>(),
    StudyReportContract.Presenter {
    override fun getStudyReportData(hashMap: HashMap<String, Any>) {
        RetrofitManager.getInstance().nYearCourseService
            .get("/service/nk/v1/required/lesson/user/report/get",hashMap)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : HttpResultNewYearObserver<StudyReportBean>(this){
                override fun onError(error: String?) {
                    view.showErrorMessage(error)
                }
                override fun onResult(response: StudyReportBean?) {
                    // Only a non-null report is passed on, so onStudyReportSuccess never receives
                    // null.
                    if (response != null) {
                        view.onStudyReportSuccess(response)
                    }else{
                        ToastUtils.show("没有更多数据了")
                    }
                }
            })
    }
}
