/*
 * Throttles clicks per listener instance. elapsedRealtime is unaffected by wall-clock changes, and
 * the window counts from the last accepted click. So taps at 0, 300 and 600 ms run only the first
 * and the third.
 */
package com.ixmeto.shentongapp.app.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops clicks arriving within timeSlot() ms of the last accepted one.
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {
    private long lastClickTime = -1;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime < 0 || now - lastClickTime >= timeSlot()) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);

    protected long timeSlot() {
        return 500;
    }
}
