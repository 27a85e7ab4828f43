/*
 * Plays the R.raw.sound_click effect through SoundPoolUtil for the given context.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.util

import android.content.Context
import com.ixmeto.shentongapp.R

object ClickSoundUtil {
    /**
     * 播放点击按钮的音效
     */
    fun playClickSound(context: Context) {
        SoundPoolUtil.play(context, R.raw.sound_click)
    }
}
