/*
 * Fetches the home screen's data sets, one request each, and passes every result to the View
 * callback that matches its type. The banner goes through the NYearCourse service with
 * HttpResultNewYearObserver; the other requests use the REST service with HttpResultObserver. Some
 * results are forwarded only after a check, code 20000 or non-null. A response that fails its
 * check reaches neither the success callback nor onError, so the view hears nothing about it.
 */
package com.ixmeto.shentongapp.mvp.common.presenter;

import com.ixmeto.shentongapp.app.activity.home.bean.BannerBean;
import com.ixmeto.shentongapp.app.activity.home.bean.HomeDeployBean;
import com.ixmeto.shentongapp.app.activity.home.bean.ParChildBean;
import com.ixmeto.shentongapp.app.activity.home.bean.StarBabyBean;
import com.ixmeto.shentongapp.app.activity.home.bean.SysConfigBean;
import com.ixmeto.shentongapp.app.activity.home.bean.TalkStoryBean;
import com.ixmeto.shentongapp.app.base.BasePresenterImpl;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.net.RetrofitManager;
import com.ixmeto.shentongapp.app.net.util.HttpResultNewYearObserver;
import com.ixmeto.shentongapp.app.net.util.HttpResultObserver;
import com.ixmeto.shentongapp.app.utils.LogUtil;
import com.ixmeto.shentongapp.app.utils.RxSchedulers;
import com.ixmeto.shentongapp.mvp.common.contract.HomeContract;

import java.util.HashMap;

public class HomePresenter extends BasePresenterImpl<HomeContract.View>
        implements HomeContract.Presenter {

    RetrofitManager retrofitManager = RetrofitManager.getInstance(); // 初始化网络请求框架

    /**
     * Banner failures stop here because onError is empty, so the view learns only of a banner that
     * loaded.
     */
    @Override
    public void getBannerData(HashMap<String, Object> options) {
        retrofitManager.getNYearCourseService()
                       .get("/service/common/v1/list/banner", options)
                       .compose(RxSchedulers.applySchedulers())
                       .subscribe(new HttpResultNewYearObserver<BannerBean>(this) {

                           @Override
                           public void onError(String msg) {
                           }

                           @Override
                           public void onResult(BannerBean bannerBean) {
                               getView().onBannerSuccess(bannerBean);
                           }
                       });

    }

    /**
     * options is passed through unchanged; this request and all the ones below use getRestService
     * rather than the banner's service.
     */
    @Override
    public void getHomeDeployData(HashMap<String, Object> options) {
        retrofitManager.getRestService()
                       .get("/api/v2/front/adPic/getAdPicByAdType", options)
                       .compose(RxSchedulers.applySchedulers())
                       .subscribe(new HttpResultObserver<HomeDeployBean>(this) {

                           @Override
                           public void onError(String msg) {
                               getView().onError(msg);
                           }

                           @Override
                           public void onResult(HomeDeployBean homeDeployBean) {
                               // Only a result with code 20000 is passed on. A null result, or any
                               // other code such as 50000, ends here without calling
                               // onHomeDeploySuccess or onError.
                               if (homeDeployBean != null && homeDeployBean.getCode() == 20000) {
                                   getView().onHomeDeploySuccess(homeDeployBean);
                               }
                           }
                       });

    }

    @Override
    public void getHomeParChildData() {
        HashMap<String, Object> map = new HashMap<>();
        // classFlag comes from the current class in NewUserConfig, except that "0" is sent as "1".
        // For example, a current class of "0" gives classFlag "1", and "3" gives "3".
        if (NewUserConfig.INSTANCE.getCurrentClass().equals("0")) {
            map.put("classFlag", "1");
        } else {
            map.put("classFlag", NewUserConfig.INSTANCE.getCurrentClass());
        }
        // Asks for page 1 with a page size of 2; both values are put as Integers.
        map.put("pageNum", 1);
        map.put("pageSize", 2);
        retrofitManager.getRestService()
                       .get("api/v2/front/childCourse/getReCommendChildCourseList", map)
                       .compose(RxSchedulers.applySchedulers())
                       .subscribe(new HttpResultObserver<ParChildBean>(this) {

                           @Override
                           public void onError(String msg) {
                               getView().onError(msg);
                           }

                           @Override
                           public void onResult(ParChildBean parChildBean) {
                               // Forwarded without a null or code check, unlike the deploy and
                               // system-config results.
                               getView().onParChildSuccess(parChildBean);
                           }
                       });

    }

    @Override
    public void getHomeStarBabyData() {
        LogUtil.d("getHomeData ");

        HashMap<String, Object> map = new HashMap<>();
        // limit is put as the String "3", while pageNum and pageSize above are Integers.
        map.put("limit", "3");
        retrofitManager.getRestService()
                       .get("api/v2/front/recommendbabyshow", map)
                       .compose(RxSchedulers.applySchedulers())
                       .subscribe(new HttpResultObserver<StarBabyBean>(this) {

                           @Override
                           public void onError(String msg) {
                               getView().onError(msg);
                           }

                           @Override
                           public void onResult(StarBabyBean starBabyBean) {
                               getView().onBabyDataSuccess(starBabyBean);
                           }
                       });

    }

    @Override
    public void getSysConfigData(HashMap<String, Object> options) {
        retrofitManager.getRestService()
                       .get("/api/v2/front/sysConfig/getSysConfigByConfigType", options)
                       .compose(RxSchedulers.applySchedulers())
                       .subscribe(new HttpResultObserver<SysConfigBean>(this) {

                           @Override
                           public void onError(String msg) {
                               getView().onError(msg);
                           }

                           @Override
                           public void onResult(SysConfigBean sysConfigBean) {
                               // Uses the same code-20000 gate as getHomeDeployData, so other
                               // codes never reach the view.
                               if (sysConfigBean != null && sysConfigBean.getCode() == 20000) {
                                   getView().onSysConfigSuccess(sysConfigBean);
                               }
                           }
                       });

    }

    @Override
    public void getTalkStoryData() {
        retrofitManager.getRestService()
                       .get("/api/v2/front/tellstory", new HashMap<String, Object>()) // get 传空
                       .compose(RxSchedulers.applySchedulers())
                       .subscribe(new HttpResultObserver<TalkStoryBean>(this) {

                           @Override
                           public void onError(String msg) {
                               getView().onError(msg);
                           }

                           @Override
                           public void onResult(TalkStoryBean talkStoryBean) {
                               // A null result is dropped without calling the view, and no error
                               // is reported for it.
                               if(null != talkStoryBean){
                                   getView().onTalkStorySuccess(talkStoryBean);
                               }
                           }
                       });
    }
}
