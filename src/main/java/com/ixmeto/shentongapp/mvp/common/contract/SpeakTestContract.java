/*
 * Declares one request, getSpeakTestBeanData with HashMap options, whose View receives a
 * SpeakTestBean. This View declares no error callback of its own.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.SpeakTestBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface SpeakTestContract {

    interface View extends BaseView {
        void onSpeakTestBeanSuccess(SpeakTestBean bean);
    }

    interface Presenter {
        void getSpeakTestBeanData(HashMap<String, Object> options);
    }
}
