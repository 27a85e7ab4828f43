/*
 * Declares one request, getAppVersionData with HashMap options. The View receives an
 * AppVersionBean, or an onError call that carries no message.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.bean.AppVersionBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface MainContract {

    interface View extends BaseView {
        void onCheckAppVersionSuccess(AppVersionBean bean);

        void onError();
    }

    interface Presenter {
        void getAppVersionData(HashMap<String, Object> options);
    }
}
