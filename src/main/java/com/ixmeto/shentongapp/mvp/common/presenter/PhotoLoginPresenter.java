/*
 * Runs the code-based and WeChat login requests against the NYearCourse service. Each method
 * serializes the options map into a UTF-8 JSON body, posts it, and passes either the reply or the
 * error text to the view. getAuchCodeData asks the server to send a login code. getLoginBeanData
 * chooses its login endpoint from the map's type entry. One Gson instance is used by both methods.
 */
package com.ixmeto.shentongapp.mvp.common.presenter;

import com.google.gson.Gson;
import com.ixmeto.shentongapp.app.activity.home.bean.AuthCodeBean;
import com.ixmeto.shentongapp.app.activity.home.bean.WxLoginBean;
import com.ixmeto.shentongapp.app.base.BasePresenterImpl;
import com.ixmeto.shentongapp.app.net.RetrofitManager;
import com.ixmeto.shentongapp.app.net.util.HttpResultNewYearObserver;
import com.ixmeto.shentongapp.app.utils.RxSchedulers;
import com.ixmeto.shentongapp.mvp.common.contract.PhotoLoginContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Objects;

public class PhotoLoginPresenter extends BasePresenterImpl<PhotoLoginContract.View> implements PhotoLoginContract.Presenter {

    private RetrofitManager retrofitManager = RetrofitManager.getInstance();
    /**
     * Shared by both methods for turning the options map into JSON.
     */
    Gson gson = new Gson();

    @Override
    public void getAuchCodeData(@NotNull HashMap<String, Object> options) {
        // 要先转化成JSON
        String json = gson.toJson(options);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);

        // The reply, an AuthCodeBean, goes to onAuthCodeSuccess; failures go to onError with the
        // message.
        retrofitManager.getNYearCourseService()
                       .postRaw("/service/user/v1/send/login/code", requestBody)
                       .compose(RxSchedulers.applySchedulers())
                       .subscribe(new HttpResultNewYearObserver<AuthCodeBean>(this) {

                           @Override
                           public void onError(String msg) {
                               getView().onError(msg);
                           }

                           @Override
                           public void onResult(AuthCodeBean authCodeBean) {
                               getView().onAuthCodeSuccess(authCodeBean);
                           }
                       });
    }

    @Override
    public void getLoginBeanData(@NotNull HashMap<String, Object> options) {
        // 要先转化成JSON
        String json = gson.toJson(options);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);

        // The whole map, type entry included, was already serialized above, so type is also sent
        // in the body.
        String url = "";
        // type must be present; requireNonNull throws NullPointerException before any request is
        // made if it is missing. The match is exact and case-sensitive on toString(): "wx" selects
        // the mix login path, "wxLogin" the WeChat login path, and any other value, such as
        // "phone", the phone login path.
        if(Objects.requireNonNull(options.get("type")).toString().equals("wx")){
            url = "service/user/v1/mix/login";
        }else if(Objects.requireNonNull(options.get("type")).toString().equals("wxLogin")){
            url = "/service/user/v1/wx/login"; // 微信登录
        }else{
            url = "/service/user/v1/phone/login";
        }

        retrofitManager.getNYearCourseService()
                       .postRaw(url, requestBody)
                       .compose(RxSchedulers.applySchedulers())
                       .subscribe(new HttpResultNewYearObserver<WxLoginBean>(this) {

                           @Override
                           public void onError(String msg) {
                               getView().onError(msg);
                           }

                           // All three login endpoints answer with the same WxLoginBean type,
                           // which is forwarded unchanged.
                           @Override
                           public void onResult(WxLoginBean loginBean) {
                               getView().onLoginBeanSuccess(loginBean);
                           }
                       });
    }
}
