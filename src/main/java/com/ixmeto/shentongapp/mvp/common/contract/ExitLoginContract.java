/*
 * Declares a logout request that takes no options. The View receives an AuthCodeBean on success or
 * an error message.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.home.bean.AuthCodeBean;
import com.ixmeto.shentongapp.app.base.BaseView;

public interface ExitLoginContract {

    interface View extends BaseView {
        void onError(String msg);

        void onExitLoginSuccess(AuthCodeBean bean);
    }

    interface Presenter {
        void getExitLoginData();
    }
}
