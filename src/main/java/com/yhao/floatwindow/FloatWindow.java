// Stand-in for FloatWindow 1.0.9 (com.yhao.floatwindow): the FloatWindow entry point (get/with/destroy) and its builder B.
package com.yhao.floatwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/** One application-wide floating window: built with with(context)...build(), read with get(), removed with destroy(). */
public class FloatWindow {
    /**
     * The one window for the whole app. It is non-null from build until destroy, and build refuses
     * a second window while it is set.
     */
    private static IFloatWindow window;

    private FloatWindow() {
    }

    public static IFloatWindow get() {
        return window;
    }

    public static B with(Context applicationContext) {
        return new B(applicationContext);
    }

    public static void destroy() {
        // Calling destroy when there is no window does nothing.
        if (window == null) return;
        window.dismiss();
        // Clearing the field lets a later build create a new window.
        window = null;
    }

    /**
     * Holds the settings that IFloatWindowImpl reads. Size, gravity and offsets are copied once
     * when build creates the window. The view, filter and desktop flag are read from this builder
     * on each lifecycle event.
     */
    public static class B {
        final Context applicationContext;
        View view;
        /**
         * Width and height stay at wrap content until setWidth or setHeight replaces them with
         * pixel sizes.
         */
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int gravity = Gravity.TOP | Gravity.START;
        int xOffset;
        int yOffset;
        /**
         * With show left true and no activities set, passesFilter accepts every activity.
         */
        boolean show = true;
        Class<?>[] activities;
        int moveType = MoveType.inactive;
        boolean desktopShow;

        B(Context applicationContext) {
            // Only the application context is kept, so the window holds no activity.
            // IFloatWindowImpl also casts this context to Application.
            this.applicationContext = applicationContext.getApplicationContext();
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int screenType, float ratio) {
            // ratio scales the chosen screen dimension in pixels and is truncated toward zero. For
            // example, a 1080-pixel-wide screen with Screen.width and 0.2 gives a width of 216.
            width = (int) (screenSize(applicationContext, screenType) * ratio);
            return this;
        }

        public B setHeight(int screenType, float ratio) {
            height = (int) (screenSize(applicationContext, screenType) * ratio);
            return this;
        }

        public B setX(int screenType, float ratio) {
            xOffset = (int) (screenSize(applicationContext, screenType) * ratio);
            return this;
        }

        public B setY(int screenType, float ratio) {
            yOffset = (int) (screenSize(applicationContext, screenType) * ratio);
            return this;
        }

        /** Whether the window stays when the app goes to the background (no started activity). */
        public B setDesktopShow(boolean show) {
            desktopShow = show;
            return this;
        }

        /** show = true: shown only on these activities; false: shown on all others, hidden on these. */
        public B setFilter(boolean show, Class<?>... activities) {
            this.show = show;
            this.activities = activities;
            return this;
        }

        public B setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        /** The window appears when the next activity that passes the filter resumes. */
        public void build() {
            // A second build while a window exists throws instead of replacing it, so destroy must
            // run first.
            if (window != null) throw new IllegalArgumentException("FloatWindow of this tag has been added, Please set a new tag for the new FloatWindow");
            if (view == null) throw new IllegalArgumentException("View has not been set!");
            window = new IFloatWindowImpl(this);
        }
    }

    static int screenSize(Context context, int screenType) {
        // Any screenType other than Screen.width selects the height.
        return screenType == Screen.width ? context.getResources().getDisplayMetrics().widthPixels
                : context.getResources().getDisplayMetrics().heightPixels;
    }
}
