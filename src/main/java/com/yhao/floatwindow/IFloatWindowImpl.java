// Stand-in for FloatWindow 1.0.9 (com.yhao.floatwindow): the window view added through WindowManager and shown/hidden per activity.
package com.yhao.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/** The window view added through WindowManager, shown or hidden per resumed activity by the builder's filter. */
class IFloatWindowImpl extends IFloatWindow implements Application.ActivityLifecycleCallbacks {
    /**
     * The builder is kept for its view, filter and desktop setting, which are read again on each
     * lifecycle event.
     */
    private final FloatWindow.B b;
    private final WindowManager windowManager;
    /**
     * Position and size come from the builder once, so later changes reach the screen only through
     * updateY.
     */
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    /**
     * added tracks whether the view is attached to WindowManager. showing tracks its visibility
     * and can be false while the view is added.
     */
    private boolean added;
    private boolean showing;
    /**
     * Counts started activities minus stopped ones since this window registered its callbacks.
     */
    private int startCount;

    IFloatWindowImpl(FloatWindow.B b) {
        this.b = b;
        windowManager = (WindowManager) b.applicationContext.getSystemService(android.content.Context.WINDOW_SERVICE);
        // From API 26 on, app overlays must use TYPE_APPLICATION_OVERLAY; older levels use
        // TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Not focusable and not touch modal, so key input stays with the app below and touches
        // outside the view pass through.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = b.gravity;
        params.width = b.width;
        params.height = b.height;
        params.x = b.xOffset;
        params.y = b.yOffset;
        ((Application) b.applicationContext).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void show() {
        if (!added) {
            if (!PermissionUtil.hasPermissionOnActivityResult(b.applicationContext)) {
                LogUtil.e("no overlay permission: the float window is not shown");
                return;
            }
            windowManager.addView(b.view, params);
            // added is set only after addView returns, so if addView throws, the next show tries
            // again.
            added = true;
        }
        b.view.setVisibility(View.VISIBLE);
        showing = true;
    }

    @Override
    public void hide() {
        if (!added || !showing) return;
        b.view.setVisibility(View.INVISIBLE);
        showing = false;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void updateY(int screenType, float ratio) {
        params.y = (int) (FloatWindow.screenSize(b.applicationContext, screenType) * ratio);
        // Before the first show, the new y is only stored; addView applies it later.
        if (added) windowManager.updateViewLayout(b.view, params);
    }

    @Override
    void dismiss() {
        ((Application) b.applicationContext).unregisterActivityLifecycleCallbacks(this);
        // removeView runs only if the view was added, since WindowManager throws when removing a
        // view that is not attached.
        if (added) windowManager.removeView(b.view);
        added = false;
        showing = false;
    }

    private boolean passesFilter(Activity activity) {
        // With no activity list, the filter value alone decides: true shows the window everywhere,
        // false nowhere.
        if (b.activities == null) return b.show;
        for (Class<?> c : b.activities) {
            if (c.isInstance(activity)) return b.show;
        }
        // An activity outside the list gets the opposite of show. For example, setFilter(true,
        // A.class) shows the window on A and hides it on any other activity.
        return !b.show;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resume applies the filter again, so moving between activities shows or hides the
        // window.
        if (passesFilter(activity)) show();
        else hide();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // counted from this window's creation, as in the library
        if (--startCount == 0 && !b.desktopShow) hide();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
