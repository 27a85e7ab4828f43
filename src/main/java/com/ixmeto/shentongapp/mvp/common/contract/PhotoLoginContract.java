/*
 * Declares two login-related requests with HashMap options: an auth-code request and a login
 * request. The View receives an AuthCodeBean, a WxLoginBean, or an error message shared by both.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.home.bean.AuthCodeBean;
import com.ixmeto.shentongapp.app.activity.home.bean.WxLoginBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface PhotoLoginContract {

    interface View extends BaseView {
        void onAuthCodeSuccess(AuthCodeBean bean);

        void onLoginBeanSuccess(WxLoginBean bean);

        void onError(String msg);
    }

    interface Presenter {
        void getAuchCodeData(HashMap<String, Object> options);

        void getLoginBeanData(HashMap<String, Object> options);
    }
}
