/*
 * Requests the required-lesson word list for a day goal through the course service and sends a
 * non-null `DayGoalBean` to `onDayGoalDataSuccess`. Unlike the sentence and course presenters,
 * this one passes the error text to the view through `showErrorMessage` instead of calling
 * `onError()`.
 */
package com.ixmeto.shentongapp.mvp.common.presenter

import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.DayGoalBean
import com.ixmeto.shentongapp.app.base.BasePresenterImpl
import com.ixmeto.shentongapp.app.net.RetrofitManager
import com.ixmeto.shentongapp.app.net.util.HttpResultNewYearObserver
import com.ixmeto.shentongapp.app.utils.RxSchedulers
import com.ixmeto.shentongapp.mvp.common.contract.DayGoalContract

class DayGoalPresenter : BasePresenterImpl<DayGoalContract.View>(), DayGoalContract.Presenter {

    override fun getDayGoalData(hashMap: HashMap<String, Any?>) {
        RetrofitManager.getInstance().getNYearCourseService().get("/service/nk/v1/list/required/lesson/word", hashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : HttpResultNewYearObserver<DayGoalBean>(this) {

                    override fun onResult(bean: DayGoalBean?) {
                        // A null bean is skipped, so the view gets no success or error callback.
                        if (bean != null) {
                            view.onDayGoalDataSuccess(bean)
                        }
                    }

                    // The parameter is `String?` here, so a null message can reach
                    // `showErrorMessage`.
                    override fun onError(error: String?) {
                        view.showErrorMessage(error)
                    }

                })
    }

}
