/*
 * Declares one request, getTalkStoryData with HashMap options. The View receives a TalkStoryBean,
 * or an onError call that carries no message.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.home.bean.TalkStoryBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface TalkStoryContract {

    interface View extends BaseView {
        void onTalkStorySuccess(TalkStoryBean bean);

        void onError();
    }

    interface Presenter {
        void getTalkStoryData(HashMap<String, Object> options);
    }
}
