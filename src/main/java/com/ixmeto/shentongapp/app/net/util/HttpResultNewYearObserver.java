/*
 * Presenter-bound observer that turns a JSON string response into a T object. onNext checks
 * errcode and errmsg; for errcode 0 it parses the whole text into the class found by
 * analysisClassInfo and hands it to onResult(T). Each callback acts only while the presenter
 * exists and its view is attached, and onSubscribe registers the Disposable with the presenter.
 * Errcode 20019 with a token resets login state, 23001 gives "BindTel", 20054 gives "exitApp", and
 * other codes send errmsg to onError(String); transport errors map to fixed texts as in the other
 * observers.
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

import retrofit2.HttpException;

import org.greenrobot.eventbus.EventBus;

public abstract class HttpResultNewYearObserver<T> implements Observer<String> {

    private int count;
    String message = "";
    /**
     * Gates every callback; when it is null, the callbacks do nothing beyond onSubscribe's log
     * line.
     */
    private BasePresenter mPresenter;
    /**
     * Package-visible, so code in this package can read the last parsed errcode; it is reset to
     * -200 at each non-empty emission.
     */
    int code;

    protected HttpResultNewYearObserver(BasePresenter presenter){
        this.mPresenter = presenter;
    }

    //分析对象带泛型的类名
    private Class<?> analysisClassInfo(Object object) {
        // If getGenericSuperclass returns null the array stays empty and indexing [0] throws
        // ArrayIndexOutOfBoundsException; a superclass that is not parameterized throws
        // ClassCastException instead.
        Type getType = object.getClass().getGenericSuperclass();
        Type[] actualTypeArguments = new Type[0];
        if (getType != null)
            actualTypeArguments = ((ParameterizedType) getType).getActualTypeArguments();
        return (Class<?>) actualTypeArguments[0];
    }

    @Override
    public void onComplete() {
        if (mPresenter != null && mPresenter.isViewAttached()) {
            onClose();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mPresenter == null || !mPresenter.isViewAttached()){
            return;
        }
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
            // Only 401 to 499 get a message; other HTTP codes end with an empty text.
            if (code > 400 && code < 500) {
                switch (code) {
                    case 401:
                        if (Constant.getToken() != null && !Constant.getToken().isEmpty()) {
                            // The subscriber gets this text and then the empty string from the
                            // final onError call.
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
                    case 404:
                    default:
                        error_message = "网络不给力";
                }
            } else {
                error_message = "";
            }
        } else if(e instanceof ResponseException) {
            error_message = "请求返回结果异常";
        }else if(e instanceof ApiException) {
            error_message = e.getMessage();
        }else {
            error_message = "未知错误";
        }
        onError(error_message);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Logs whether the presenter can take the subscription.
        LogUtil.d("" + (mPresenter != null && mPresenter.isViewAttached()));
        // When the view is detached or d is null, the Disposable is not tracked and onCall is
        // skipped.
        if(mPresenter != null && mPresenter.isViewAttached() && d != null) {
            mPresenter.addDisposable(d);
            onCall(d);
        }
    }

    @Override
    public void onNext(String data) {
        if (mPresenter == null || !mPresenter.isViewAttached()){
            return;
        }
        if (!StringUtils.isEmpty(data)) {
            Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<T>() {
            }.getType(), new MapTypeAdapter()).create();
            // -200 keeps a failed parse from counting as success. message stays "" until the
            // first successful parse, so earlier failures pass "" to onError.
            code = -200;
            try {
                HashMap<String, Object> baseBean = gson.fromJson(data, HashMap.class);
                // The double cast unboxes a Double, so errcode must be a JSON number; a missing
                // errcode throws NullPointerException, which the catch below does not handle.
                code = (int)(double)baseBean.get("errcode");
                message = (String)baseBean.get("errmsg");
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                onError(message);
                return;
            }

            //成功
            if (code == 0) {
                // 通过反射转换成对应对象
                Class<?> cls = analysisClassInfo(this);
                T bean = null;
                try{
                    // Parses the same text again into the class from analysisClassInfo, e.g. Foo
                    // for a subclass of HttpResultNewYearObserver<Foo>; the unchecked cast to T is
                    // not verified at runtime.
                    bean = (T) gson.fromJson(data, cls);
                } catch (JsonSyntaxException e){
                    // Malformed body content leaves bean null, which is reported below as "请求失败".
                    e.printStackTrace();
                } catch (Throwable e) {
                    // Any other failure is reported first and then rethrown out of onNext.
                    onError("请求失败");
                    throw e;
                }
                // A null bean, from the syntax error above or a null parse result, yields "请求失败"
                // instead of onResult.
                if(bean != null) {
                    onResult(bean);
                } else {
                    onError("请求失败");
                }

            }
            //无权限，未登录
            else if(20019 == code) {
                // Without a stored token, errcode 20019 produces no callback at all.
                if(Constant.getToken() != null && !Constant.getToken().isEmpty()) {
                    onError(message);
                    Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
                    MMkvUtil.removeFromListIndex(NewUserConfig.INSTANCE.getTelNum());
                    AllConfig.INSTANCE.setLogin(false);
                    CommonUtil.INSTANCE.showDialog();
                    NewUserConfig.INSTANCE.clear();
                    // This post is not sticky, so only subscribers already registered receive it.
                    EventBus.getDefault().post("UPDATE_INFO");
                }
            }

            //未绑定手机号
            else if(23001 == code)
                onError("BindTel");
            else if(20054 == code)
                onError("exitApp");
            else
                onError(message);
        } else {
            // Empty data reports the previous message, or "" if nothing has been parsed yet.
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
    public abstract void onResult(T result);

    /**
     * 网络请求已结束
     * 流关闭（onComplete 后）
     */
    public void onClose() {
    }

}
