// Stand-in for FloatWindow 1.0.9 (com.yhao.floatwindow): the package's error log.
package com.yhao.floatwindow;

import android.util.Log;

class LogUtil {
    private static final String TAG = "FloatWindow";

    /**
     * Logs at error level under the FloatWindow tag. The missing-permission and trial-window
     * failures are reported here.
     */
    static void e(String message) {
        Log.e(TAG, message);
    }
}
