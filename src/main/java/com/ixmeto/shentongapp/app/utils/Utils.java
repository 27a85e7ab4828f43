/*
 * Stores the application once, so static helpers can resolve resources without being given a
 * context.
 */
package com.ixmeto.shentongapp.app.utils;

import android.app.Application;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Holds the application for helpers that need resources.
 */
public class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static int getColor(@ColorRes int id) {
        // init must have run first; until then app is null.
        return ContextCompat.getColor(app, id);
    }
}
