/*
 * Keeps the play mode as an index into PLAY_MODES. The index is read lazily from MMKV on the first
 * getModeIndex and written back by setModeIndex only when it changes. loaded is set before the
 * MMKV read, so reaching getModeIndex again during that read returns at once instead of reading
 * again.
 */
package com.ixmeto.shentongapp.app.music;

import com.ixmeto.shentongapp.app.utils.MMkvUtil;

/**
 * Play mode of the music queue. The mode index is what MMKV stores under "playMode"
 * (MMkvUtil.savePlayMode/getPlayMode); a missing key reads as 0, the list mode.
 */
public class PlayQueueManager {
    public static final int PLAY_MODE_SINGLE = 101; // 单曲循环
    public static final int PLAY_MODE_RANDOM = 102; // 随机播放
    public static final int PLAY_MODE_LIST = 103;   // 列表顺序播放
    /** Index → mode, in the order the mode button cycles through. */
    public static final int[] PLAY_MODES = {PLAY_MODE_LIST, PLAY_MODE_SINGLE, PLAY_MODE_RANDOM};

    private static int modeIndex = 0;
    private static boolean loaded = false;

    public static int getPlayMode() {
        return PLAY_MODES[getModeIndex()];
    }

    public static int getModeIndex() {
        if (!loaded) {
            loaded = true;
            MMkvUtil.getPlayMode(); // calls setModeIndex with the stored index
        }
        return modeIndex;
    }

    /** Sets and persists the mode index; an index outside PLAY_MODES falls back to 0. */
    public static void setModeIndex(int index) {
        loaded = true;
        // Example: a stored 5 becomes 0 (list mode), and a call with the current index saves
        // nothing.
        int valid = index >= 0 && index < PLAY_MODES.length ? index : 0;
        if (valid != modeIndex) {
            modeIndex = valid;
            MMkvUtil.savePlayMode();
        }
    }
}
