/*
 * An immutable bundle of a screen's toolbar title and whether its back and right buttons show.
 */
package com.ixmeto.shentongapp.app.utils;

/**
 * Toolbar of a screen: title, back button, right button.
 */
public class ToolbarConfig {
    public final String title;
    public final boolean showBack;
    public final boolean showRight;

    public ToolbarConfig(String title, boolean showBack, boolean showRight) {
        this.title = title;
        this.showBack = showBack;
        this.showRight = showRight;
    }
}
