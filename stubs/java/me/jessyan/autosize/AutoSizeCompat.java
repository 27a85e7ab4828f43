// Stand-in for AutoSize (me.jessyan.autosize): the plain choice, autoConvertDensityOfGlobal leaves the Resources' density unchanged (no design-width scaling).
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
