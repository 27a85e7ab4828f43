/*
 * Keeps one process-wide map from minute lengths to countdown timers. Timers are created lazily
 * and shared by every caller that asks for the same length, and onDestory empties the map.
 */
package com.ixmeto.shentongapp.app.utils;

import android.util.SparseArray;

import com.dyhdyh.support.countdowntimer.CountDownTimerSupport;

/**
 * Countdowns by length in minutes, ticking every second. A length asked for again gets the same
 * timer, so a caller can tell whether its countdown is running (isStart) and reset it.
 */
public class TimerUtil {
    private static final TimerUtil INSTANCE = new TimerUtil();
    /**
     * Keyed by minutes, and only touched inside synchronized methods.
     */
    private final SparseArray<CountDownTimerSupport> timers = new SparseArray<>();

    public static TimerUtil getInstance() {
        return INSTANCE;
    }

    public synchronized CountDownTimerSupport getCountDownTimer(int minutes) {
        CountDownTimerSupport timer = timers.get(minutes);
        if (timer == null) {
            // For example, 5 minutes is 300000 ms with a 1000 ms tick.
            timer = new CountDownTimerSupport(minutes * 60_000L, 1000L);
            timers.put(minutes, timer);
        }
        return timer;
    }

    /** Cancels every countdown without calling its listener, and forgets them. */
    public synchronized void onDestory() {
        for (int i = 0; i < timers.size(); i++) timers.valueAt(i).reset();
        // After this, getCountDownTimer makes a new timer for a length it had before.
        timers.clear();
    }
}
