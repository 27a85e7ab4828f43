/*
 * Declares one request, getCorrectData with HashMap options, whose View receives a
 * CorrectInfoBean. This View declares no error callback of its own.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.correct.bean.CorrectInfoBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface CorrectContract {

    interface View extends BaseView {
        void onCorrectDataSuccess(CorrectInfoBean bean);
    }

    interface Presenter {
        void getCorrectData(HashMap<String, Object> options);
    }
}
