/*
 * Declares the year-course pair. Four unit requests in the Presenter share the single
 * onYearCourseNormalSuccess callback, so a View cannot tell from the callback alone which request
 * answered. The game and search replies each have their own bean type, and no error callback is
 * declared.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.mine.bean.ChooseCourseBean;
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.YearCourseGameBean;
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.YearCourseNormalBean;
import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.YearCourseSearchBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface YearCourseContract {

    interface View extends BaseView {
        /**
         * Receives the replies of the newest-unlocked, next, previous and current unit requests.
         */
        void onYearCourseNormalSuccess(YearCourseNormalBean bean);

        void onYearCourseGameSuccess(YearCourseGameBean bean);

        void onYearCourseSearchSuccess(YearCourseSearchBean bean);

        void onChooseClassSuccess(ChooseCourseBean bean);
    }

    interface Presenter {
        void getNextNormalData(HashMap<String, Object> options);

        void getPreNormalData(HashMap<String, Object> options);

        void getYearCourseGameData(HashMap<String, Object> options);

        void getYearCourseNormalData(HashMap<String, Object> options);

        void getYearCourseSearch(HashMap<String, Object> options);

        void getSearchNormalData(HashMap<String, Object> options);

        /**
         * This is the only request that takes no options. Its reply arrives through
         * onChooseClassSuccess as a ChooseCourseBean.
         */
        void getOnChooseClassData();
    }
}
