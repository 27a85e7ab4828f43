/*
 * Declares two requests with HashMap options, one answered with a DailyQueueBean and one with a
 * DailyQueueListBean. Failures of either reach the View through the same onError, with no message
 * to tell them apart.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.home.bean.DailyQueueBean;
import com.ixmeto.shentongapp.app.activity.home.bean.DailyQueueListBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface DailyQueuesContract {

    interface View extends BaseView {
        void onDailyQueueSuccess(DailyQueueBean bean);

        void onDailyQueueListSuccess(DailyQueueListBean bean);

        void onError();
    }

    interface Presenter {
        void getDailyQueueData(HashMap<String, Object> options);

        void getDailyQueueListData(HashMap<String, Object> options);
    }
}
