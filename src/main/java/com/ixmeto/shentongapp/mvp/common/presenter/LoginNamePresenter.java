/*
 * Serves the login-name screen with two separate requests. The first is a GET whose path and
 * parameters both come from the caller and whose reply is a NameBean. The second is a JSON POST to
 * the user-update endpoint, answered with an AuthCodeBean. The two use different services and
 * observer types, and they report errors differently: the GET shows a toast and calls
 * onLoginNameError, while the update passes its message to showErrorMessage.
 */
package com.ixmeto.shentongapp.mvp.common.presenter;

import com.google.gson.Gson;
import com.ixmeto.shentongapp.app.activity.home.bean.AuthCodeBean;
import com.ixmeto.shentongapp.app.activity.newuser.bean.NameBean;
import com.ixmeto.shentongapp.app.base.BasePresenterImpl;
import com.ixmeto.shentongapp.app.net.RetrofitManager;
import com.ixmeto.shentongapp.app.net.util.HttpResultNewYearObserver;
import com.ixmeto.shentongapp.app.net.util.HttpResultObserver;
import com.ixmeto.shentongapp.app.utils.RxSchedulers;
import com.ixmeto.shentongapp.app.utils.ToastUtil;
import com.ixmeto.shentongapp.mvp.common.contract.LoginNameContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;

public class LoginNamePresenter extends BasePresenterImpl<LoginNameContract.View>
        implements LoginNameContract.Presenter {

    RetrofitManager retrofitManager = RetrofitManager.getInstance(); // 初始化网络请求框架

    @Override
    public void getLoginNameData(String name, HashMap<String, Object> map) {
        // name is used as the request path, so the caller picks the endpoint and map supplies its
        // parameters.
        retrofitManager.getRestService()
                       .get(name, map)
                       .compose(RxSchedulers.applySchedulers())
                       .subscribe(new HttpResultObserver<NameBean>(this) {
                           @Override
                           public void onError(String msg) {
                               // The message is shown here because onLoginNameError takes no
                               // argument, so the view never receives the text.
                               ToastUtil.showToast(msg);
                               getView().onLoginNameError();
                           }

                           @Override
                           public void onResult(NameBean nameBean) {
                               getView().onLoginNameSuccess(nameBean);
                           }
                       });

    }

    /**
     * 更新用户信息
     */
    @Override
    public void getUpdateUserInfoData(HashMap<String, Object> map) {
        // Gson writes the map as one JSON object; for example a map {k: 1} becomes {"k":1}, with
        // the number left unquoted.
        String json = new Gson().toJson(map);//new Gson()是JSON转换
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);

        retrofitManager.getNYearCourseService()
                       .postRaw("/service/user/v1/mod", requestBody)
                       .compose(RxSchedulers.applySchedulers())
                       .subscribe(new HttpResultNewYearObserver<AuthCodeBean>(this) {

                           @Override
                           public void onError(String msg) {
                               // showErrorMessage comes from BaseView, since
                               // LoginNameContract.View does not declare it.
                               getView().showErrorMessage(msg);
                           }

                           @Override
                           public void onResult(AuthCodeBean authCodeBean) {
                               getView().onUpdateUserInfoSuccess(authCodeBean);
                           }
                       });

    }


}
