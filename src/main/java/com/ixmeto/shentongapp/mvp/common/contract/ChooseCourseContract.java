/*
 * Declares a fetch and an update, each taking HashMap options. The View receives a
 * ChooseCourseBean for the fetch, an untyped Object reply for the update, or an error with no
 * message.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.mine.bean.ChooseCourseBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface ChooseCourseContract {

    interface View extends BaseView {
        void onChooseCourseSuccess(ChooseCourseBean bean);

        void onUpdateChooseCourseSuccess(Object reply);

        void onError();
    }

    interface Presenter {
        void getChooseCourseData(HashMap<String, Object> options);

        void getUpdateData(HashMap<String, Object> options);
    }
}
