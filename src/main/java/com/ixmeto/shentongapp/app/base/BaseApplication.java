/*
 * Application base that stores itself in a static field, initializes Utils, then gets
 * IApplicationDelegate instances for ROOT_PACKAGE from ClassUtils and forwards onCreate,
 * onTerminate, onTrimMemory and onLowMemory to them in list order. Its activity callbacks count
 * started activities behind the static isForeground flag that BaseActivity.onPause reads. onCreate
 * ends with device checks that can exit the app.
 */
package com.ixmeto.shentongapp.app.base;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.ixmeto.shentongapp.app.base.inter.IApplicationDelegate;
import com.ixmeto.shentongapp.app.utils.ClassUtils;
import com.ixmeto.shentongapp.app.utils.SafeUtils;
import com.ixmeto.shentongapp.app.utils.Utils;

import java.util.List;

/**
 * application
 */
public abstract class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set at the start of onCreate; getAppContext returns null before that.
     */
    private static BaseApplication sApp;
    /**
     * Incremented on each start and decremented on each stop; only whether it is above zero is
     * read.
     */
    private int activityCount;
    /**
     * 是否在前台
     */
    public static boolean isForeground;

    public static BaseApplication getAppContext() {
        return sApp;
    }

    /**
     * Filled in onCreate; the other lifecycle forwards iterate it without a null check.
     */
    private List<IApplicationDelegate> mAppDelegateList;
    public static final String ROOT_PACKAGE = "com.module";

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        Utils.init(this);
          // 初始化组件化基础模块
        mAppDelegateList = ClassUtils.getObjectsWithInterface(this, IApplicationDelegate.class, ROOT_PACKAGE);
        for (IApplicationDelegate delegate : mAppDelegateList) {
            delegate.onCreate();
        }
        safeDetector();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (IApplicationDelegate appLife : mAppDelegateList) {
            appLife.onTerminate();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (IApplicationDelegate appLife : mAppDelegateList) {
            appLife.onTrimMemory(level);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (IApplicationDelegate appLife : mAppDelegateList) {
            appLife.onLowMemory();
        }
    }

    /**
     * 小米手机
     */
    public static boolean isMIUI() {
        // Case-insensitive match of Build.MANUFACTURER against one fixed name.
        return ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER));
    }
    
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }
    
    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
    }
    
    @Override
    public void onActivityResumed(Activity activity) {
        // Resume only recomputes the flag from the current count; it does not change the count.
        isForeground();
    }
    
    @Override
    public void onActivityPaused(Activity activity) {
    }
    
    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        isForeground();
    }
    
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
    
    @Override
    public void onActivityDestroyed(Activity activity) {
    }
    
    /**
     * Example: A starts (1), B starts (2), A stops (1) keeps true; B stops (0) sets false.
     */
    private void isForeground() {
        if (activityCount > 0) {
            isForeground = true;
        } else {
            isForeground = false;
        }
    }
    //---------------------------------------監測ROOT開始--------------------------------------------------//
    /**
     * 監測設備和異常狀況
     */
    private void safeDetector() {
        // If any of the four checks is true, ViewManager.exitApp is called;
        // checkDebuggableInNotDebugModel still runs afterwards within this method.
        boolean isEmulator = SafeUtils.INSTANCE.CheckEmulatorBuild(this);
        boolean isRoot = SafeUtils.INSTANCE.CheckRootPathSU();
        boolean isDebugAble = SafeUtils.INSTANCE.isApkDebugable(this);
        boolean isDebugAblePackage = SafeUtils.INSTANCE.isApkDebugable(this, getPackageName());
        if (isEmulator || isRoot || isDebugAble || isDebugAblePackage)
            ViewManager.getInstance().exitApp(this);
        SafeUtils.INSTANCE.checkDebuggableInNotDebugModel(this);
    }
    //---------------------------------------監測ROOT結束--------------------------------------------------//
}
