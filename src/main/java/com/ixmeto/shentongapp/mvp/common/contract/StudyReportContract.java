/*
 * Declares one request, getStudyReportData with HashMap options, whose View receives a
 * StudyReportBean. This View declares no error callback of its own.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.StudyReportBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface StudyReportContract {

    interface View extends BaseView {
        void onStudyReportSuccess(StudyReportBean bean);
    }

    interface Presenter {
        void getStudyReportData(HashMap<String, Object> options);
    }
}
