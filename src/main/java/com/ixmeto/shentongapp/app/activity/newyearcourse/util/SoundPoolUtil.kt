/*
 * Plays short raw-resource sounds through one SoundPool that is built on the first call and shared
 * by the whole process. play() looks up the pool sound id for a resource and loads the sound the
 * first time it is asked for. The load-complete listener moves that id into loaded and plays it if
 * a play is still pending. soundIds, loaded and waiting are the state that play() and the listener
 * share.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.util

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import androidx.annotation.RawRes

/**
 * Short UI sounds. A sound is loaded on its first play and played when loading completes; later
 * plays reuse the loaded sound.
 */
object SoundPoolUtil {
    private var soundPool: SoundPool? = null
    /** raw resource id → SoundPool sound id */
    private val soundIds = HashMap<Int, Int>()
    private val loaded = HashSet<Int>()
    private val waiting = HashSet<Int>()

    fun play(context: Context, @RawRes resId: Int) {
        val pool = soundPool ?: createPool().also { soundPool = it }
        val soundId = soundIds[resId]
        when {
            // On the first play of a resource the id is stored at once, so a second tap before
            // loading ends takes the else branch and does not load again. waiting is a set, so two
            // such taps give one sound.
            soundId == null -> {
                val id = pool.load(context.applicationContext, resId, 1)
                soundIds[resId] = id
                waiting.add(id)
            }
            // Once loaded, a sound plays at once at full volume, priority 1, no loop and normal
            // rate, and at most four sounds play together.
            soundId in loaded -> pool.play(soundId, 1f, 1f, 1, 0, 1f)
            else -> waiting.add(soundId)
        }
    }

    private fun createPool(): SoundPool {
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        val pool = SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build()
        pool.setOnLoadCompleteListener { sp, soundId, status ->
            if (status == 0) {
                loaded.add(soundId)
                // Status 0 means success. remove() is true only when a play was pending, so a
                // finished load stays silent unless someone asked for the sound meanwhile.
                if (waiting.remove(soundId)) sp.play(soundId, 1f, 1f, 1, 0, 1f)
            } else {
                // Failed loads are forgotten so the next play tries again.
                waiting.remove(soundId)
                soundIds.values.remove(soundId)
            }
        }
        return pool
    }
}
