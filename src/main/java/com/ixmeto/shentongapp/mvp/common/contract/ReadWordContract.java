/*
 * Declares one request, getReadWordData with HashMap options. The View receives a ReadWordBean, or
 * an onError call that carries no message.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.home.bean.ReadWordBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface ReadWordContract {

    interface View extends BaseView {
        void onReadWordSuccess(ReadWordBean bean);

        void onError();
    }

    interface Presenter {
        void getReadWordData(HashMap<String, Object> options);
    }
}
