/*
 * Tells whether a char sequence is null or has no characters; whitespace counts as content.
 */
package com.ixmeto.shentongapp.app.utils;

/**
 * String checks.
 */
public class StringUtils {
    /** null or "". */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
