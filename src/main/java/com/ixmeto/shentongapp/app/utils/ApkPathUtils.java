/*
 * Returns the file path of the installed base APK from the application info.
 */
package com.ixmeto.shentongapp.app.utils;

import android.content.Context;

/**
 * Location of the installed APK.
 */
public class ApkPathUtils {
    public static String getApkPath(Context context) {
        return context.getApplicationInfo().sourceDir;
    }
}
