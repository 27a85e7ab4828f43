/*
 * Reply carrying a list of ChildSong items with code and message.
 */
package com.ixmeto.shentongapp.app.activity.minecourse.bean

import com.ixmeto.shentongapp.app.activity.bean.ChildSong

data class ChildSongAllBean(
    val code: Int,
    val message: String,
    val data: List<ChildSong>
)
