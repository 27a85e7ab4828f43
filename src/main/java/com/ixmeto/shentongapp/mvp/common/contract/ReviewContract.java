/*
 * Declares one request, getReviewBeanData with HashMap options, whose View receives a ReviewBean.
 * This View declares no error callback of its own.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.ReviewBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface ReviewContract {

    interface View extends BaseView {
        void onReviewBeanDataSuccess(ReviewBean bean);
    }

    interface Presenter {
        void getReviewBeanData(HashMap<String, Object> options);
    }
}
