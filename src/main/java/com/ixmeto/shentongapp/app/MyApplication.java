/*
 * Starts the app's libraries once per process and lazily builds two process-wide objects, the
 * WeChat API and the media cache proxy. onCreate stores the instance first because mWxApi and
 * getProxy build their objects from it, so both depend on onCreate having run. Each getter is
 * synchronized and creates its object only on the first call, so concurrent first calls share one
 * object. The WeChat API is registered with WX_APP_ID at that same moment.
 */
package com.ixmeto.shentongapp.app;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.hjq.toast.ToastUtils;
import com.ixmeto.shentongapp.app.base.BaseApplication;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * The application: initialises the libraries and holds the WeChat API and the media cache proxy.
 */
public class MyApplication extends BaseApplication {
    /** Same app id as LoginFragment's createWXAPI / registerApp. */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String FEEDBACK_APP_KEY = "YOUR_FEEDBACK_APP_KEY";
    private static final String FEEDBACK_APP_SECRET = "YOUR_FEEDBACK_APP_SECRET";

    /**
     * Set first thing in onCreate and null before that.
     */
    private static MyApplication instance;
    private static IWXAPI wxApi;
    private static HttpProxyCacheServer proxy;

    public static MyApplication getInstance() {
        return instance;
    }

    public static synchronized IWXAPI mWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(instance, WX_APP_ID, true);
            wxApi.registerApp(WX_APP_ID);
        }
        return wxApi;
    }

    public static synchronized HttpProxyCacheServer getProxy() {
        if (proxy == null) proxy = new HttpProxyCacheServer(instance);
        return proxy;
    }

    @Override
    public void onCreate() {
        instance = this;
        // Before BaseApplication.onCreate: everything after it may read MMKV or show toasts.
        MMKV.initialize(this);
        ToastUtils.init(this);
        super.onCreate();
        // Keeps BaseApplication.isForeground up to date.
        registerActivityLifecycleCallbacks(this);
        FeedbackAPI.init(this, FEEDBACK_APP_KEY, FEEDBACK_APP_SECRET);
        // These are global defaults, so every SmartRefreshLayout created afterwards gets the
        // classic header and footer unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }
}
