/*
 * Declares one request, getChlidSongAllData with HashMap options. Its View receives a
 * ChildSongAllBean, or an onError call that carries no message.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.minecourse.bean.ChildSongAllBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface ChildSongAllContract {

    interface View extends BaseView {
        void onChlidSongAllSuccess(ChildSongAllBean bean);

        void onError();
    }

    interface Presenter {
        void getChlidSongAllData(HashMap<String, Object> options);
    }
}
