/*
 * Custom view that fills itself with a PlayerView and creates the ExoPlayer behind it only when
 * the first video is played. player() builds, wires and caches that player, and play, pause,
 * resume and isPlaying act on it. release() tears the player down, so a later play() starts a
 * fresh one. The state listener turns STATE_ENDED into onCompletion.
 */
package com.ixmeto.shentongapp.app.activity.video

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.ixmeto.shentongapp.app.utils.exoplay.ExoPlayerMediaSourceBuilder

/**
 * The video view of VideoActivity: a PlayerView (with its controller) over one SimpleExoPlayer.
 * [index] is the playlist position being played; VideoListAdapter highlights that row.
 */
class GsyVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The owner sets this value; this class only stores it.
     */
    var index: Int = 0

    /** Called when the current video has played to its end. */
    var onCompletion: (() -> Unit)? = null

    private val playerView: PlayerView = PlayerView(context)
    private var player: SimpleExoPlayer? = null

    /**
     * Kept in a field so that release() removes the same instance that player() added.
     */
    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            if (state == Player.STATE_ENDED) onCompletion?.invoke()
        }
    }

    init {
        addView(playerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * This is the only place a player is created. It is bound to the view and gets the listener
     * exactly once per player.
     */
    private fun player(): SimpleExoPlayer = player ?: SimpleExoPlayer.Builder(context).build().also {
        it.addListener(listener)
        playerView.player = it
        player = it
    }

    /** Plays [url] from the start, replacing what was playing. */
    fun play(url: String) {
        val p = player()
        p.setMediaSource(ExoPlayerMediaSourceBuilder(context, url).getMediaSource(false))
        p.prepare()
        p.playWhenReady = true
    }

    fun pause() {
        // Before the first play or after release, player is null and pause and resume do nothing.
        player?.playWhenReady = false
    }

    fun resume() {
        player?.playWhenReady = true
    }

    val isPlaying: Boolean
        get() = player?.playWhenReady == true && player?.playbackState != Player.STATE_ENDED

    fun release() {
        player?.let {
            it.removeListener(listener)
            it.release()
        }
        playerView.player = null
        player = null
    }
}
