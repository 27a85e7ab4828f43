// Stand-in for CountDownTimerSupport 1.x (com.dyhdyh.support.countdowntimer): countdown callbacks, delivered on the main thread.
package com.dyhdyh.support.countdowntimer;

public interface OnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
