// Stand-in for CountDownTimerSupport 1.x (com.dyhdyh.support.countdowntimer): a countdown ticking on the main Looper.
package com.dyhdyh.support.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class CountDownTimerSupport {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long millisInFuture;
    private final long countDownInterval;
    private long millisUntilFinished;
    private long endTime;
    private boolean started;
    private OnCountDownTimerListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            millisUntilFinished = Math.max(0L, endTime - SystemClock.elapsedRealtime());
            if (listener != null) listener.onTick(millisUntilFinished);
            if (millisUntilFinished <= 0L) {
                finish();
            } else {
                handler.postDelayed(this, Math.min(countDownInterval, millisUntilFinished));
            }
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisUntilFinished = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    /** Ticks at once with the time left, then every countDownInterval; a running timer ignores it (reset first to restart). */
    public void start() {
        if (started) return;
        started = true;
        endTime = SystemClock.elapsedRealtime() + millisUntilFinished;
        handler.post(tick);
    }

    /** Cancels a running countdown and reports onFinish. */
    public void stop() {
        if (!started) return;
        finish();
    }

    /** Cancels without a callback and rewinds to the full duration. */
    public void reset() {
        handler.removeCallbacks(tick);
        started = false;
        millisUntilFinished = millisInFuture;
    }

    public boolean isStart() {
        return started;
    }

    private void finish() {
        reset();
        if (listener != null) listener.onFinish();
    }
}
