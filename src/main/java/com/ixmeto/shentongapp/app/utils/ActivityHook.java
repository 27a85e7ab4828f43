/*
 * On API 26 only, checks whether the activity's window theme is translucent or floating. If so, it
 * uses reflection to reset the orientation stored in Activity's private mActivityInfo to
 * unspecified. Any reflection failure is logged, and the activity keeps its orientation.
 */
package com.ixmeto.shentongapp.app.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * Android 8.0 refuses a fixed orientation for translucent or floating activities and crashes in
 * Activity.onCreate; called before super.onCreate, this clears the orientation of such an activity.
 */
public class ActivityHook {

    public static void hookOrientation(Activity activity) {
        // API 27 and later are left alone, and so is any opaque activity.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O || !isTranslucentOrFloating(activity)) return;
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            if (info != null) info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            LogUtil.e("hookOrientation: " + e);
        }
    }

    private static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray ta = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return ta.getBoolean(0, false) || ta.getBoolean(1, false);
        } finally {
            // Recycling in finally returns the TypedArray even when getBoolean throws.
            ta.recycle();
        }
    }
}
