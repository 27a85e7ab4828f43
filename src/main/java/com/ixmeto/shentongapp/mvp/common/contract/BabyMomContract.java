/*
 * Declares one request: getBabyMomCourseData takes HashMap options, and the View receives either a
 * BabyMomBean or an error message.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.minecourse.bean.BabyMomBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface BabyMomContract {

    interface View extends BaseView {
        void onBabyMomCourseSuccess(BabyMomBean bean);

        void onError(String msg);
    }

    interface Presenter {
        void getBabyMomCourseData(HashMap<String, Object> options);
    }
}
