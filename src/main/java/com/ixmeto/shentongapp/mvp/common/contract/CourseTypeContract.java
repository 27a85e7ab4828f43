/*
 * Declares one request, getCourseTypeData with HashMap options. The View receives a
 * CourseTypeBean, or an onError call that carries no message.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.minecourse.bean.CourseTypeBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface CourseTypeContract {

    interface View extends BaseView {
        void onCourseTypeSuccess(CourseTypeBean bean);

        void onError();
    }

    interface Presenter {
        void getCourseTypeData(HashMap<String, Object> options);
    }
}
