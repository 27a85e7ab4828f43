/*
 * Answers whether the app may draw overlay windows, picking a method by API level. API 23 and
 * above use Settings.canDrawOverlays, lower levels use a reflective app-ops query, and exactly API
 * 26 uses a trial addView of an invisible window. hasPermissionOnActivityResult is the entry
 * IFloatWindowImpl.show calls before its first addView. hasPermission makes the same choice
 * without the API 26 trial.
 */
package com.yhao.floatwindow;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;

/**
 * Picks an overlay-permission check by API level; all paths report false when the check cannot be
 * made.
 */
class PermissionUtil {
    //6.0及以上使用系统接口检查浮窗权限
    static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        // Below API 23 there is no public check, so the app-ops lookup is done by reflection.
        return hasPermissionBelowMarshmallow(context);
    }

    //通过反射调用checkOp，判断是否有浮窗权限
    static boolean hasPermissionBelowMarshmallow(Context context) {

        // Stays false unless checkOp runs and returns MODE_ALLOWED; any reflection or cast failure
        // is swallowed.
        boolean result = false;
        try {
            // If the service comes back null, invoke throws, and the catch turns that into false.
            AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class<?> clazz = AppOpsManager.class;
            // getMethod throws NoSuchMethodException when checkOp(int, int, String) is absent,
            // which also ends in false.
            Method method = clazz.getMethod("checkOp", int.class, int.class, String.class);
            // The op code is passed as a literal and the uid comes from Binder.getCallingUid. A
            // null return makes the Integer unboxing throw, which also gives false.
            int mode = (Integer)method.invoke(appOpsMgr, 24, Binder.getCallingUid(), context.getApplicationContext().getPackageName());
            result = (mode == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {

        }

        return result;
    }


    //尝试添加一个空窗口，能添加成功即有浮窗权限
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static boolean hasPermissionForO(Context context) {
        // Proves the permission by adding a real overlay window; any failure from addView is
        // logged and reported as false.
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null)
                return false;
            View view = new View(context);
            WindowManager.LayoutParams params;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Zero size, transparent, not focusable and not touchable, so the trial window is
                // invisible and takes no input.
                params = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
            } else {
                // Below API 26 the trial window uses TYPE_SYSTEM_ALERT with the same zero-size,
                // transparent, input-free settings.
                params = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
            }
            view.setLayoutParams(params);
            windowManager.addView(view, params);
            // Removed straight away so the trial window never stays on screen.
            windowManager.removeView(view);
            return true;
        } catch (Exception e) {
            LogUtil.e("hasPermissionForO e:" + e.toString());
        }
        return false;
    }

    //根据版本检查浮窗权限
    static boolean hasPermissionOnActivityResult(Context mContext) {
        // This test must come before the >= M branch, otherwise API 26 would fall into it; only
        // API 26 uses the trial window.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return hasPermissionForO(mContext);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23 to 25, and API 27 onward, use the system query.
            return Settings.canDrawOverlays(mContext);
        }
        // Below API 23 the reflective app-ops query decides.
        return hasPermissionBelowMarshmallow(mContext);
    }
}
