// Stand-in for hjq Toast (com.hjq.toast.ToastUtils): shows texts through android.widget.Toast on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Application application;
    private static Toast current;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    /** Null or empty text shows nothing; a new text replaces the toast still on screen. */
    public static void show(final CharSequence text) {
        if (application == null) throw new IllegalStateException("ToastUtils has not been initialized");
        if (text == null || text.length() == 0) return;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (current != null) current.cancel();
                current = Toast.makeText(application, text, Toast.LENGTH_SHORT);
                current.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else new Handler(Looper.getMainLooper()).post(task);
    }
}
