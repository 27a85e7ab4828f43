// Stand-in for FloatWindow 1.0.9 (com.yhao.floatwindow): the floating window's public API.
package com.yhao.floatwindow;

/** The floating window built by FloatWindow.with(...).build(). */
public abstract class IFloatWindow {
    /** Adds the window on first call (needs the overlay permission), then only makes it visible. */
    public abstract void show();

    /**
     * Does nothing unless the window has been added and is showing. The view only turns invisible
     * and stays attached.
     */
    public abstract void hide();

    public abstract boolean isShowing();

    /** Moves the window's top to ratio × the screen dimension of screenType (Screen.width / Screen.height). */
    public abstract void updateY(int screenType, float ratio);

    /**
     * Package-private, so the window is removed only through FloatWindow.destroy, which also
     * clears the shared reference.
     */
    abstract void dismiss();
}
