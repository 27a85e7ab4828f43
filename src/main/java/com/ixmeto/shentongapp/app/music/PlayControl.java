package com.ixmeto.shentongapp.app.music;

/**
 * Player screen callbacks that MusicService drives (set through MusicService.setPlayControl).
 */
public interface PlayControl {
    /** MusicContral.mState changed (1 list loaded, 2 paused, 3 resumed). */
    void changeMState();

    /** Play/pause state changed. */
    void changState();

    /** A new track started. */
    void changeMusic(Music music);

    /** Current position in ms. */
    void seekTo(int position);

    /** Duration in ms. */
    void setMax(int max);
}
