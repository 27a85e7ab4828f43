/*
 * Declares the MVP pair for age-course data. The Presenter takes HashMap options for a course
 * request and a lock request. The View receives an AgeCourseBean, an AgeCourseLockBean or an error
 * message.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.minecourse.bean.AgeCourseBean;
import com.ixmeto.shentongapp.app.activity.minecourse.bean.AgeCourseLockBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface AgeCourseContract {

    interface View extends BaseView {
        void onAgeCourseSuccess(AgeCourseBean bean);

        void onAgeCourseLockSuccess(AgeCourseLockBean bean);

        void onError(String msg);
    }

    interface Presenter {
        void getAgeCourseData(HashMap<String, Object> options);

        void getAgeCourseLockData(HashMap<String, Object> options);
    }
}
