/*
 * Reads a JSON response body from an RxJava stream, takes its "code" and "message" fields, and
 * routes the outcome to subclass callbacks. Every callback first checks that the presenter exists
 * and its view is attached, so nothing reaches a detached view. onSubscribe hands the Disposable
 * to the presenter and then calls onCall. onNext parses a code-20000 body into the class given as
 * the subclass's type argument and calls onResult. Other codes, transport failures and HTTP errors
 * all become one string passed to onError(String), and onComplete calls onClose. A 401 received
 * while a token is held also clears the login state and opens the login screen.
 */
package com.ixmeto.shentongapp.app.net.util;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixmeto.shentongapp.app.activity.login.LoginActivity;
import com.ixmeto.shentongapp.app.base.BaseApplication;
import com.ixmeto.shentongapp.app.base.BasePresenter;
import com.ixmeto.shentongapp.app.common.AllConfig;
import com.ixmeto.shentongapp.app.common.Constant;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.net.ApiException;
import com.ixmeto.shentongapp.app.net.MapTypeAdapter;
import com.ixmeto.shentongapp.app.net.ResponseException;
import com.ixmeto.shentongapp.app.utils.CommonUtil;
import com.ixmeto.shentongapp.app.utils.LogUtil;
import com.ixmeto.shentongapp.app.utils.MMkvUtil;
import com.ixmeto.shentongapp.app.utils.StringUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * @Description:      封装的http请求类，用来处理http请求返回的结果
 */
public abstract class HttpResultObserver<T> implements Observer<String> {

    /**
     * Holds the code of the latest response; onNext resets it before each parse.
     */
    int code;
    /**
     * Starts as "" and keeps the last server message across calls, so an empty or unparsable body
     * reports the previous response's message, or "" if there was none.
     */
    String message = "";
    private int count;
    /**
     * May be null; in that case every callback does nothing.
     */
    private BasePresenter mPresenter;



    /**
     * 构造方法
     *
     * @param basePresenter （用于判断View是否存在的类）
     */
    protected HttpResultObserver(BasePresenter basePresenter) {
        this.mPresenter = basePresenter;
    }

    @Override
    public void onComplete() {
        if (mPresenter != null && mPresenter.isViewAttached()) {
            onClose();
        }
    }

    @Override
    public void onError(Throwable e) {
        String errorMsg;
        // When the view is detached the error is dropped entirely, including the 401 logout steps
        // below.
        if (mPresenter != null && mPresenter.isViewAttached()) {
            if (e instanceof UnknownHostException) {
                errorMsg = "请检查网络连接情况";
            } else if (e instanceof SocketTimeoutException) {
                errorMsg = "请求超时";
            } else if (e instanceof ConnectException) {
                errorMsg = "连接失败";
            } else if (e instanceof HttpException) {//HTTP 错误
                HttpException exception = (HttpException) e;
                int httpCode = exception.code();
                String msg = exception.message();
                // Only 401 to 499 get here; for example 404 gives "网络不给力", while 400 and any 5xx
                // fall through with an empty message.
                if (httpCode > 400 && httpCode < 500) {
                    if (httpCode == 401) {
                        // With a token present, onError runs twice: once here with the re-login
                        // text and again with "" after the branch.
                        if (Constant.getToken() != null && !Constant.getToken().isEmpty()) {
                            onError("登录失效，请重新登录");
                            Toast.makeText(BaseApplication.getAppContext(), "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                            MMkvUtil.removeFromListIndex(NewUserConfig.INSTANCE.getTelNum());
                            AllConfig.INSTANCE.setLogin(false);
                            CommonUtil.INSTANCE.showDialog();
                            NewUserConfig.INSTANCE.clear();
                            // The event is posted sticky, so subscribers that register after the
                            // logout still receive it.
                            EventBus.getDefault().postSticky("UPDATE_INFO");
                            Intent intent = new Intent(BaseApplication.getAppContext(), LoginActivity.class);
                            // Required because the activity is started from the application
                            // context rather than an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApplication.getAppContext().startActivity(intent);
                        }

                        // A 401 without a token only reports an empty message.
                        errorMsg = "";
                    } else {
                        errorMsg = "网络不给力";
                    }
                } else {
                    errorMsg = "";
                }

            } else if (e instanceof ResponseException) {
                errorMsg = "请求返回结果异常";
            } else if (e instanceof ApiException) {
                // Passes the exception's own message through unchanged, which may be null.
                errorMsg = e.getMessage();
            } else {
                errorMsg = "未知错误";
            }
            onError(errorMsg);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        LogUtil.d((mPresenter != null && mPresenter.isViewAttached()) + "");
        // Nothing is registered or reported when the view is gone or the Disposable is null.
        if (mPresenter != null && mPresenter.isViewAttached() && d != null) {
            mPresenter.addDisposable(d);
            onCall(d);
        }
    }

    @Override
    public void onNext(String responseBody) {
        if (mPresenter != null && mPresenter.isViewAttached()) {
            // An empty body reports the message kept from an earlier response.
            if (StringUtils.isEmpty(responseBody)) {
                onError(message);
            } else {
                //创建一个HashMap：用来判断JSO中返回的code
                //判断是否是需要统一处理的code，如果不需要统一处理，则反序列化成传入的对象类型
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(new TypeToken<T>() {
                        }.getType(), new MapTypeAdapter())
                        .create();


                // Reset so code never keeps a value from an earlier response.
                code = -200;
                try {
                    // Parsing into a plain HashMap makes Gson read every JSON number as Double,
                    // hence the cast below; for example "code": 20000 arrives as 20000.0 and
                    // becomes 20000.
                    HashMap<String, Object> map = gson.fromJson(responseBody, HashMap.class);
                    code = ((Double) map.get("code")).intValue();
                    message = (String) map.get("message");

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // Malformed JSON stops here, before any code check.
                    onError(message);
                    return;
                }

                if (20000 == code) {
                    // The whole body is parsed a second time, this time into the subclass's
                    // declared result type.
                    Class<?> clz = analysisClassInfo(this);
                    T object = null;
                    try {
                        object = (T) gson.fromJson(responseBody, clz);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }finally {
                        // Because this sits in finally, exactly one of onResult or onError runs
                        // even when parsing throws.
                        if (object != null) {
                            onResult(object);
                        } else {
                            //解析错误 自定义异常
                            onError("请求失败");
                        }
                    }

                } else if (23001 == code) {
                    // onError receives the literal marker "BindTel" rather than readable text.
                    onError("BindTel");
                } else if (20019==code){

                }else if (20054 == code) {
                    // onError receives the literal marker "exitApp" rather than readable text.
                    onError("exitApp");
                } else {
                    // Every unlisted code passes on the server's message; code 20019 gets no
                    // callback at all.
                    onError(message);
                }
            }


        }
    }

    /**
     * 解析泛型
     */
    private Class<?> analysisClassInfo(Object object) {
        // Works only when the runtime class directly extends this class with a concrete type, as
        // in new HttpResultObserver<User>(p){...}, which yields User.class; a generic argument
        // such as List<User> is not a Class, so the cast below throws ClassCastException.
        Type genType = object.getClass().getGenericSuperclass();
        Type[] params = new Type[0];
        if (genType != null) {
            params = ((ParameterizedType) genType).getActualTypeArguments();
        }

        return ((Class<?>) params[0]);
    }

    //#region  回调接口
    public abstract void onResult(T t);

    /**
     * Optional hook, called after the Disposable has been handed to the presenter.
     */
    public void onCall(Disposable d) {

    }

    /**
     * Optional hook, called on normal completion while the view is attached.
     */
    public void onClose() {

    }

    /**
     * Receives readable text, an empty string, or one of the marker strings "BindTel" and
     * "exitApp".
     */
    public abstract void onError(String errorMsg);


    //#endregion
}
