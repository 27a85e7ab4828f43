/*
 * Declares one request, getParentHelperBeanData with HashMap options, whose View receives a
 * ParentHelperBean. This View declares no error callback of its own.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.ParentHelperBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface ParentHelperContract {

    interface View extends BaseView {
        void onParentHelperBeanSuccess(ParentHelperBean bean);
    }

    interface Presenter {
        void getParentHelperBeanData(HashMap<String, Object> options);
    }
}
