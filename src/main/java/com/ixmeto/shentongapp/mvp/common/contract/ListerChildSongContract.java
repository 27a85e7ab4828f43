/*
 * Declares three requests with HashMap options: a song list, a lock request and a pay-list
 * request. The list and pay replies both arrive as ListerChildSongBean but through separate
 * callbacks. The lock reply arrives as a CommonBean, and every failure goes through one onError
 * with no message.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.bean.ListerChildSongBean;
import com.ixmeto.shentongapp.app.bean.CommonBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface ListerChildSongContract {

    interface View extends BaseView {
        void onLisChildSongSuccess(ListerChildSongBean bean);

        void onLisChildLockSuccess(CommonBean bean);

        void onLisChildPaySuccess(ListerChildSongBean bean);

        void onError();
    }

    interface Presenter {
        void getLisChildSongData(HashMap<String, Object> options);

        /**
         * options must hold "songId".
         */
        void getLisChildLockData(HashMap<String, Object> options);

        /**
         * options must hold "classType" as a String; "10" lists the user's own songs.
         */
        void getLisChildPayData(HashMap<String, Object> options);
    }
}
