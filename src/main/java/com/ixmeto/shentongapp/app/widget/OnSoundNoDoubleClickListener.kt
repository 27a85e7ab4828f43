/*
 * Plays the click sound on any view click and throttles the handler through one timestamp stored
 * at file level. A tap on one listener within 500 ms of an accepted tap on another is therefore
 * dropped too.
 */
package com.ixmeto.shentongapp.app.widget

import android.os.SystemClock
import android.view.View
import com.ixmeto.shentongapp.app.activity.newyearcourse.util.ClickSoundUtil

/** Time of the last accepted click, shared by all implementers (one screen is touched at a time). */
private var lastSoundClickTime = -1L

private const val SOUND_CLICK_SLOT = 500L

/**
 * Click listener of the year-course screens: plays the click sound on every tap, and calls
 * onNoDoubleClick unless the tap comes within 500 ms of the last accepted one.
 */
interface OnSoundNoDoubleClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        // The sound plays before the throttle check, so dropped taps still make the sound.
        ClickSoundUtil.playClickSound(v.context)
        val now = SystemClock.elapsedRealtime()
        if (lastSoundClickTime >= 0 && now - lastSoundClickTime < SOUND_CLICK_SLOT) return
        lastSoundClickTime = now
        onNoDoubleClick(v)
    }

    fun onNoDoubleClick(v: View?)
}
