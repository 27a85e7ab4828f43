/*
 * Pairs the home screen with its presenter. Each of the presenter's six requests ends, on success,
 * in its own typed View callback. Three requests take option maps built by the caller; the other
 * three build their own parameters inside HomePresenter.
 */
package com.ixmeto.shentongapp.mvp.common.contract;

import com.ixmeto.shentongapp.app.activity.home.bean.BannerBean;
import com.ixmeto.shentongapp.app.activity.home.bean.HomeDeployBean;
import com.ixmeto.shentongapp.app.activity.home.bean.ParChildBean;
import com.ixmeto.shentongapp.app.activity.home.bean.StarBabyBean;
import com.ixmeto.shentongapp.app.activity.home.bean.SysConfigBean;
import com.ixmeto.shentongapp.app.activity.home.bean.TalkStoryBean;
import com.ixmeto.shentongapp.app.base.BaseView;

import java.util.HashMap;

public interface HomeContract {

    interface View extends BaseView {

        void onBannerSuccess(BannerBean bannerBean);

        void onParChildSuccess(ParChildBean parChildBean);

        void onBabyDataSuccess(StarBabyBean starBabyBean);

        void onHomeDeploySuccess(HomeDeployBean homeDeployBean);

        void onSysConfigSuccess(SysConfigBean sysConfigBean);

        void onTalkStorySuccess(TalkStoryBean talkStoryBean);

        /**
         * Receives failure text for every home request except the banner, whose errors
         * HomePresenter does not pass on.
         */
        void onError(String msg);
    }

    interface Presenter {
        void getBannerData(HashMap<String, Object> options);

        void getHomeParChildData();

        void getHomeStarBabyData();

        void getHomeDeployData(HashMap<String, Object> options);

        void getSysConfigData(HashMap<String, Object> options);

        void getTalkStoryData();

    }
}
