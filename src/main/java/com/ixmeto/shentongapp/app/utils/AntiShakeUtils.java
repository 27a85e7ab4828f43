/*
 * Remembers each view's last accepted tap time in a WeakHashMap, which lets discarded views drop
 * out.
 */
package com.ixmeto.shentongapp.app.utils;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Drops repeated taps on the same view.
 */
public class AntiShakeUtils {
    private static final long INTERVAL_MS = 1000;
    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    /** true when the view was already tapped less than a second ago. */
    public static boolean isInvalidClick(View target) {
        long now = System.currentTimeMillis();
        Long last = lastClicks.get(target);
        // Example: taps at 0, 600 and 1200 ms. The tap at 600 is refused and does not update the
        // time, so the tap at 1200 is accepted.
        if (last != null && now - last < INTERVAL_MS) return true;
        lastClicks.put(target, now);
        return false;
    }
}
