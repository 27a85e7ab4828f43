/*
 * Shows short toasts with the application context. showShortToastSafe routes calls from other
 * threads to showShortToast through a main-looper handler.
 */
package com.ixmeto.shentongapp.app.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixmeto.shentongapp.app.base.BaseApplication;

/**
 * Short toasts for the base activities.
 */
public class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** From the main thread. */
    public static void showShortToast(String msg) {
        // Nothing is checked here: msg and the application context are passed on as they are.
        Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** From any thread. */
    public static void showShortToastSafe(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showShortToast(msg);
        } else {
            // The toast is queued behind pending main-thread work, so it appears after the caller
            // has moved on.
            mainHandler.post(() -> showShortToast(msg));
        }
    }
}
