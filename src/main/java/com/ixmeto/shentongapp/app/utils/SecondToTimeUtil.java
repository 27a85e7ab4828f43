/*
 * Formats a millisecond duration as minutes and seconds.
 */
package com.ixmeto.shentongapp.app.utils;

import java.util.Locale;

/**
 * Play times as text.
 */
public class SecondToTimeUtil {
    /** ms → "mm:ss" (minutes may pass 59); unknown or negative times give "00:00". */
    public static String ToMS(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        // For example, 125000 ms is 125 s, which gives "02:05", and 3725000 ms gives "62:05".
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
