/*
 * Base observer for requests that emit raw JSON strings: it reads the envelope fields errcode and
 * errmsg, and only errcode 0 passes the untouched string to onResult. Other outcomes are reported
 * as text through the abstract onError(String); errcode 20055 becomes "BindTel" and 20054 becomes
 * "exitApp". onError(Throwable) maps transport failures to fixed Chinese texts. While a token is
 * held, an HTTP 401 or errcode 20019 removes the phone number from MMkvUtil, sets the login flag
 * false, shows a dialog, calls NewUserConfig.clear and posts a sticky "UPDATE_INFO" event; the 401
 * path also opens LoginActivity.
 */
package com.ixmeto.shentongapp.app.net.util;

import android.content.Intent;
import android.widget.Toast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixmeto.shentongapp.app.activity.login.LoginActivity;
import com.ixmeto.shentongapp.app.base.BaseApplication;
import com.ixmeto.shentongapp.app.common.AllConfig;
import com.ixmeto.shentongapp.app.common.Constant;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.net.ApiException;
import com.ixmeto.shentongapp.app.net.MapTypeAdapter;
import com.ixmeto.shentongapp.app.net.ResponseException;
import com.ixmeto.shentongapp.app.utils.CommonUtil;
import com.ixmeto.shentongapp.app.utils.MMkvUtil;
import com.ixmeto.shentongapp.app.utils.StringUtils;

import java.lang.reflect.ParameterizedType;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.HttpException;

import org.greenrobot.eventbus.EventBus;

public abstract class HttpNoMvpResultNewYearObserver<T> implements Observer<String> {

    private int count;
    /**
     * Keeps the last parsed errmsg between calls; it starts as "" and is what the parse-failure
     * and empty-data paths report.
     */
    private String message = "";

    private final int UNAUTHORIZED = 401, NOT_FOUND = 404;

    //分析对象带泛型的类名
    private Class<?> analysisClassInfo(Object object) {
        // Returns the first type argument of the runtime class's generic superclass, e.g. Foo for
        // an anonymous subclass of HttpNoMvpResultNewYearObserver<Foo>; a superclass that is not
        // parameterized makes the cast throw ClassCastException.
        return (Class<?>) ((ParameterizedType) object.getClass()
                .getGenericSuperclass())
                .getActualTypeArguments()[0];
    }

    @Override
    public void onComplete() {
        onClose();
    }

    @Override
    public void onError(Throwable e) {

        String error_message;
        if (e instanceof UnknownHostException) {
            error_message = "请检查网络连接情况";
        } else if (e instanceof SocketTimeoutException) {
            error_message = "请求超时";
        } else if(e instanceof ConnectException){
            error_message = "连接失败";
        }else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            httpException.message();
            // Only codes 401 to 499 get a message here; 400, 500 and any other code end with an
            // empty text.
            if (code > 400 && code < 500) {
                switch (code) {
                    case UNAUTHORIZED:
                        // Without a stored token a 401 just yields an empty message and leaves
                        // login state untouched.
                        if (Constant.getToken() != null && !Constant.getToken().isEmpty()) {
                            // With a token the subscriber is told twice: this text first, then the
                            // empty string from the final call below.
                            onError("登录失效，请重新登录");
                            Toast.makeText(BaseApplication.getAppContext(), "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                            MMkvUtil.removeFromListIndex(NewUserConfig.INSTANCE.getTelNum());
                            AllConfig.INSTANCE.setLogin(false);
                            CommonUtil.INSTANCE.showDialog();
                            NewUserConfig.INSTANCE.clear();
                            EventBus.getDefault().postSticky("UPDATE_INFO");
                            Intent intent = new Intent(BaseApplication.getAppContext(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApplication.getAppContext().startActivity(intent);
                        }
                        error_message = "";
                        break;
                    case NOT_FOUND:
                    default:
                        // 404 and every other code in the range fall through to the same message.
                        error_message = "网络不给力";
                }
            } else {
                error_message = "";
            }
        } else if (e instanceof ResponseException) {
            error_message = "请求返回结果异常";
        } else if (e instanceof ApiException) {
            // ApiException carries the server's message, such as the one thrown by
            // CustomGsonResponseConverter when isSuccess() is false.
            error_message = e.getMessage();
        } else {
            error_message = "未知错误";
        }
        onError(error_message);
    }

    @Override
    public void onSubscribe(Disposable d) {
        onCall(d);
    }

    @Override
    public void onNext(String data) {
        if (!StringUtils.isEmpty(data)) {
            // A new Gson is built for each emission, with MapTypeAdapter registered for the token
            // of T.
            Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<T>() {
            }.getType(), new MapTypeAdapter()).create();
            int code = 0;
            try {
                HashMap<String, Object> baseBean = gson.fromJson(data, HashMap.class);
                // errcode is cast to Double, so it must arrive as a JSON number; a missing errcode
                // makes requireNonNull throw NullPointerException, which this catch does not
                // handle.
                code = Objects.requireNonNull((Double) baseBean.get("errcode")).intValue();
                message = (String) baseBean.get("errmsg");
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // Returning here keeps the default code 0 from being read as success after a parse
                // failure.
                onError(message);
                return;
            }

            //成功
            if (code == 0) {
                // The success callback gets the raw JSON string, not a parsed object.
                onResult(data);

            }
            //无权限，未登录
            else if (20019 == code) {
                // When no token is held, errcode 20019 produces no callback at all.
                if (Constant.getToken() != null && !Constant.getToken().isEmpty()) {
                    onError(message);
                    Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
                    MMkvUtil.removeFromListIndex(NewUserConfig.INSTANCE.getTelNum());
                    AllConfig.INSTANCE.setLogin(false);
                    CommonUtil.INSTANCE.showDialog();
                    NewUserConfig.INSTANCE.clear();
                    EventBus.getDefault().postSticky("UPDATE_INFO");
                }
            }

            //未绑定手机号
            else if(20055 == code)
                onError("BindTel");
            else if(20054 == code)
                onError("exitApp");
            else
                onError(message);

        } else {
            onError(message);
        }
    }

    ////////////////////////////////////
    ///// 以下为可重写方法 /////
    public void onCall(Disposable d) {
    }

    /**
     * 最终回调方法
     * 错误回调
     */
    public abstract void onError(String message);

    /**
     * 最终回调方法
     * 成功回调
     */
    public abstract void onResult(String result);

    /**
     * 网络请求已结束
     * 流关闭（onComplete 后）
     */
    public void onClose() {
    }

}
