/*
 * Always returns a new empty ArrayList, whatever context, interface or package is passed in, so
 * callers that iterate the result do nothing.
 */
package com.ixmeto.shentongapp.app.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookup of module classes implementing an interface under a package root.
 */
public class ClassUtils {
    /** The app holds no module package (BaseApplication.ROOT_PACKAGE), so the list is empty. */
    public static <T> List<T> getObjectsWithInterface(Context context, Class<T> clazz, String packageName) {
        return new ArrayList<>();
    }
}
