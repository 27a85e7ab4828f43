/*
 * Wraps one ExoPlayer for the year-course audio. The constructor builds the player, binds it to
 * the PlayerView and adds a listener that forwards the end of a clip and playback errors to the
 * single registered PlayStateCallback. play() swaps in a new media source and starts it, pause()
 * and resume() toggle playWhenReady, and stop() drops the player to idle. onDestory() releases the
 * player, and the manager must not be used after that.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.util

import android.content.Context
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.ixmeto.shentongapp.app.utils.exoplay.ExoPlayerMediaSourceBuilder

/**
 * Audio player of the year-course screens: one SimpleExoPlayer shown by the given PlayerView.
 * The callback's isStop() runs when a clip has played to its end or failed.
 */
class YearPlayerManager(playerView: PlayerView, private val context: Context) {

    interface PlayStateCallback {
        fun isStop()
    }

    private val player: SimpleExoPlayer = SimpleExoPlayer.Builder(context).build()
    /**
     * There is only one callback: a later set replaces it, and events that come before the first
     * set are dropped.
     */
    private var playStateCallback: PlayStateCallback? = null

    /** Duration of the current clip in ms; 0 while it is not known yet. */
    val duration: Long
        get() = player.duration.let { if (it == C.TIME_UNSET) 0L else it }

    init {
        playerView.player = player
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_ENDED) playStateCallback?.isStop()
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                playStateCallback?.isStop()
            }
        })
    }

    fun setPlayStateCallback(callback: PlayStateCallback) {
        playStateCallback = callback
    }

    /** Plays [url] from the start, replacing the current clip. */
    fun play(url: String) {
        player.setMediaSource(ExoPlayerMediaSourceBuilder(context, url).getMediaSource(false))
        // prepare() is needed after every setMediaSource, also after stop(), or the player stays
        // idle.
        player.prepare()
        player.playWhenReady = true
    }

    fun pause() {
        player.playWhenReady = false
    }

    /** Continues a paused clip; an ended or stopped clip stays silent. */
    fun resume() {
        val state = player.playbackState
        // After stop() the state is IDLE and after the end it is ENDED, and neither passes this
        // check, so sound returns only through play().
        if (state == Player.STATE_READY || state == Player.STATE_BUFFERING) player.playWhenReady = true
    }

    fun stop() {
        player.playWhenReady = false
        player.stop()
    }

    fun onDestory() {
        player.release()
    }
}
