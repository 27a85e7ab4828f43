/*
 * Declares one request, getNormalData with HashMap options. The View receives a NormalBean, or an
 * onError call that carries no message.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.mine.bean.NormalBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface NormalContract {

    interface View extends BaseView {
        void onNormalSuccess(NormalBean bean);

        void onError();
    }

    interface Presenter {
        void getNormalData(HashMap<String, Object> options);
    }
}
