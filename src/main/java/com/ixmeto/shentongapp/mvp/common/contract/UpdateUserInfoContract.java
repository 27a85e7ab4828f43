/*
 * Declares one request, getUpdateUserInfoData with HashMap options. The View receives the reply as
 * an AuthCodeBean, or an onError call that carries no message.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.home.bean.AuthCodeBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface UpdateUserInfoContract {

    interface View extends BaseView {
        void onUpdateUserInfoSuccess(AuthCodeBean bean);

        void onError();
    }

    interface Presenter {
        void getUpdateUserInfoData(HashMap<String, Object> options);
    }
}
