/*
 * Song-list reply: errcode, errmsg and trace_id around the ChildSong list.
 */
package com.ixmeto.shentongapp.app.activity.bean

data class ListerChildSongBean(
    val errcode: Int,
    val errmsg: String,
    val trace_id: String,
    val list: List<ChildSong>
)
