/*
 * Thin helpers over activity starts and display metrics. The startActivity overloads either build
 * an explicit Intent for a class or pass one through. The size helpers read the context's current
 * DisplayMetrics.
 */
package com.ixmeto.shentongapp.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

/**
 * Screen starts and size conversions.
 */
public class ArmsUtils {

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /** clearTop: screens above an open instance of cls are closed and it is brought forward. */
    public static void startActivity(Activity activity, Class<?> cls, boolean clearTop) {
        Intent intent = new Intent(activity, cls);
        // SINGLE_TOP together with CLEAR_TOP reuses the open instance through onNewIntent instead
        // of recreating it.
        if (clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void startActivity4Result(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /** dp → px, unrounded. */
    public static float dip2px(Context context, float dpValue) {
        // Example: 16 dp at density 2.75 gives 44.0 px; callers round as they need.
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    public static int getScreenWidth(Context context) {
        // Width of the current display in pixels, which changes with orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
