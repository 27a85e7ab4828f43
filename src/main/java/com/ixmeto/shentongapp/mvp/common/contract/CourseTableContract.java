/*
 * Declares two requests with HashMap options, one answered with a CourseTablebean and one with a
 * CourseTypeBean. Both share a single onError with no message, and the course-type pair has the
 * same signatures as CourseTypeContract's.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.minecourse.bean.CourseTablebean;
import com.ixmeto.shentongapp.app.activity.minecourse.bean.CourseTypeBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface CourseTableContract {

    interface View extends BaseView {
        void onCourseTableSuccess(CourseTablebean bean);

        void onCourseTypeSuccess(CourseTypeBean bean);

        void onError();
    }

    interface Presenter {
        void getCourseTableData(HashMap<String, Object> options);

        void getCourseTypeData(HashMap<String, Object> options);
    }
}
