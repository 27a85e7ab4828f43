/*
 * The constructor builds the player, binds it to the view and registers one listener for the
 * manager's lifetime. play loads a clip through ExoPlayerMediaSourceBuilder, while start, stop and
 * onDestory only change the state of the same player. After onDestory the player is released and
 * no other method may be used.
 */
package com.ixmeto.shentongapp.app.utils.exoplay;

import android.app.Activity;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Word-audio player of ReadWrodListActivity: one SimpleExoPlayer shown by the given PlayerView.
 * stop() pauses and start() continues (onPause/onResume); playStateCallback.isStop() runs when a
 * clip has played to its end or failed.
 */
public class ExoPlayerManager {

    public interface PlayStateCallback {
        void isStop();
    }

    /**
     * Public and optional: set it before play to be told when a clip ends. While it is null, ends
     * go unreported.
     */
    public PlayStateCallback playStateCallback;

    private final Activity activity;
    private final SimpleExoPlayer player;

    public ExoPlayerManager(PlayerView playerView, Activity activity) {
        this.activity = activity;
        player = new SimpleExoPlayer.Builder(activity).build();
        playerView.setPlayer(player);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Only the end of a clip is reported; pausing through stop is not.
                if (state == Player.STATE_ENDED) {
                    notifyStop();
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // A failed clip is reported the same way as a finished one, so the caller gets one
                // stop signal for both.
                notifyStop();
            }
        });
    }

    private void notifyStop() {
        if (playStateCallback != null) {
            playStateCallback.isStop();
        }
    }

    /** Plays url from the start, replacing the current clip. */
    public void play(String url) {
        // setMediaSource drops the current clip and prepare loads the new one. Setting
        // playWhenReady starts playback as soon as enough has buffered.
        player.setMediaSource(new ExoPlayerMediaSourceBuilder(activity, url).getMediaSource(false));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /** Continues a clip that stop() paused; an ended clip stays silent. */
    public void start() {
        int state = player.getPlaybackState();
        // Before any play or after an error the player is in neither state, so nothing resumes.
        if (state == Player.STATE_READY || state == Player.STATE_BUFFERING) {
            player.setPlayWhenReady(true);
        }
    }

    public void stop() {
        // The position is kept, so start continues from there.
        player.setPlayWhenReady(false);
    }

    public void onDestory() {
        player.release();
    }
}
