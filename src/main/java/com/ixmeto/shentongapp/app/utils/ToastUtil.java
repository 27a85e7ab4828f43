/*
 * Shows short toasts with the application context, posting to the main looper when called from
 * another thread.
 */
package com.ixmeto.shentongapp.app.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixmeto.shentongapp.app.base.BaseApplication;

/**
 * Short toasts from any thread; empty texts show nothing.
 */
public class ToastUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        // No toast is shown before the application context exists.
        if (TextUtils.isEmpty(msg) || BaseApplication.getAppContext() == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // The lambda captures msg, and the context is looked up again when the post runs.
            mainHandler.post(() -> Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show());
        }
    }
}
