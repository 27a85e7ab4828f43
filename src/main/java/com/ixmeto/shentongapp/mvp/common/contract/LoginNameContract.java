/*
 * Connects the login-name screen to its presenter. getLoginNameData fetches a NameBean from a path
 * the caller chooses, and getUpdateUserInfoData posts user fields.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.home.bean.AuthCodeBean;
import com.ixmeto.shentongapp.app.activity.newuser.bean.NameBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface LoginNameContract {
    interface View extends BaseView {

        void onLoginNameSuccess(NameBean loginNameBean);

        void onUpdateUserInfoSuccess(AuthCodeBean authCodeBean);

        /**
         * Carries no message, so LoginNamePresenter shows the error text as a toast before calling
         * it.
         */
        void onLoginNameError();

    }

    interface Presenter {
        void getLoginNameData(String name, HashMap<String, Object> options);
        void getUpdateUserInfoData(HashMap<String, Object> options);
    }
}
