/*
 * Declares one request, getReadWordListData with HashMap options. The View receives a
 * ReadWordListBean, or an onError call that carries no message.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.home.bean.ReadWordListBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface ReadWordListContract {

    interface View extends BaseView {
        void onReadWordListSuccess(ReadWordListBean bean);

        void onError();
    }

    interface Presenter {
        void getReadWordListData(HashMap<String, Object> options);
    }
}
