/*
 * Tells whether a string is null or holds nothing but whitespace, unlike StringUtils.isEmpty.
 */
package com.ixmeto.shentongapp.app.utils;

/**
 * Text checks.
 */
public class TextUtil {
    /** null, "" or only whitespace. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }
}
