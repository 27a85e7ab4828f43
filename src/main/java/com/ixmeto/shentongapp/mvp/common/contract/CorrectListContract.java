/*
 * Declares one request, getCorrectListData with HashMap options, whose View receives a
 * CorrectListBean. This View declares no error callback of its own.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.correct.bean.CorrectListBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface CorrectListContract {

    interface View extends BaseView {
        void onCorrectListDataSuccess(CorrectListBean bean);
    }

    interface Presenter {
        void getCorrectListData(HashMap<String, Object> options);
    }
}
