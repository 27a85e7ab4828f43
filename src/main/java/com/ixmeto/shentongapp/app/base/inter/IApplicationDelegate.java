/*
 * Mirrors the Application lifecycle callbacks so that a module can react to them.
 */
package com.ixmeto.shentongapp.app.base.inter;

/**
 * Application lifecycle hooks of a module, called by BaseApplication.
 */
public interface IApplicationDelegate {
    void onCreate();

    void onTerminate();

    void onTrimMemory(int level);

    void onLowMemory();
}
