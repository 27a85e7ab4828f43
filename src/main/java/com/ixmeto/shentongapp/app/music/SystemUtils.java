/*
 * Reports whether the device runs API level 17 (Jelly Bean MR1) or later.
 */
package com.ixmeto.shentongapp.app.music;

import android.os.Build;

public class SystemUtils {
    public static boolean isJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
