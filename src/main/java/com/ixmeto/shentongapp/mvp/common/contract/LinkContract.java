/*
 * Declares one request, getLinkBeanData with HashMap options, whose View receives a LinkBean. No
 * error callback is declared here.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.newyearcourse.bean.LinkBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface LinkContract {

    interface View extends BaseView {
        void onLinkSuccess(LinkBean bean);
    }

    interface Presenter {
        void getLinkBeanData(HashMap<String, Object> options);
    }
}
