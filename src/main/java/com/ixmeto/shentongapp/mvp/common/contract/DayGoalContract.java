/*
 * Declares one request, getDayGoalData with HashMap options, whose View receives a DayGoalBean.
 * This View declares no error callback of its own.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.DayGoalBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface DayGoalContract {

    interface View extends BaseView {
        void onDayGoalDataSuccess(DayGoalBean bean);
    }

    interface Presenter {
        void getDayGoalData(HashMap<String, Object> options);
    }
}
