/*
 * Declares one request, getParChildListData with HashMap options. The View receives a
 * ParChildListBean, or an onError call that carries no message.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.home.bean.ParChildListBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface ParChildContract {

    interface View extends BaseView {
        void onParChildListSuccess(ParChildListBean bean);

        void onError();
    }

    interface Presenter {
        void getParChildListData(HashMap<String, Object> options);
    }
}
