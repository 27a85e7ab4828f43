/*
 * FileProvider subclass that adds only a public constant holding its authority string.
 */
package com.ixmeto.shentongapp.app.utils;

import androidx.core.content.FileProvider;

public class CatsirAppFileProvider extends FileProvider {
    /**
     * Passed to FileProvider.getUriForFile, which accepts it only when it equals the authority
     * under which this provider is registered.
     */
    public static final String AUTHORITIES = "com.ixmeto.shentongapp.fileProvider";
    @Override
    public boolean onCreate() {
        return super.onCreate();
    }
}
