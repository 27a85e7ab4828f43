/*
 * Declares three requests with HashMap options. The age-course and super-course replies share the
 * type AgeBean but come back through separate callbacks. The buy reply arrives as a BuyCourseBean,
 * and failures go through one onError.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.minecourse.bean.AgeBean;
import com.ixmeto.shentongapp.app.activity.minecourse.bean.BuyCourseBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface MineCourseContract {

    interface View extends BaseView {
        void onAgeCourseSuccess(AgeBean bean);

        void onSuperCourseSuccess(AgeBean bean);

        void onBuyCourseSuccess(BuyCourseBean bean);

        void onError();
    }

    interface Presenter {
        void getAgeCourseData(HashMap<String, Object> options);

        void getSuperCourseData(HashMap<String, Object> options);

        void getBuyCourseData(HashMap<String, Object> options);
    }
}
