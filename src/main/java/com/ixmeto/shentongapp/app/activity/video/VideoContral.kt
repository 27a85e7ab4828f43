/*
 * Holds the one playlist that screens hand to VideoActivity. setVideoListData replaces its
 * contents, and a null list leaves it empty.
 */
package com.ixmeto.shentongapp.app.activity.video

import com.ixmeto.shentongapp.app.music.Video

/**
 * The playlist VideoActivity plays; the screens that start VideoActivity set it first.
 */
object VideoContral {
    private val videoList = ArrayList<Video>()

    fun setVideoListData(list: List<Video>?) {
        // Copied: YearCourseManager.onClear and the callers may clear their list afterwards.
        videoList.clear()
        if (list != null) videoList.addAll(list)
    }

    /**
     * Returns the live list, not a copy, so a later set changes what an earlier caller holds.
     */
    fun getVideoListData(): List<Video> = videoList
}
