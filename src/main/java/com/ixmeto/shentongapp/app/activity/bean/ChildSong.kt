/*
 * Data holder for one song's audio, video, lyric, image and name fields.
 */
package com.ixmeto.shentongapp.app.activity.bean

/**
 * Only is_unlock is a var, and the generated equals and hashCode include it, so changing it
 * changes them.
 */
data class ChildSong(
    val audio: String,
    val audio_duration: Int,
    val back_img: String,
    val en_name: String,
    var is_unlock: Boolean,
    val lyric: String,
    val song_id: String,
    val thumb_img: String,
    val video: String,
    val video_duration: Int,
    val zh_name: String
)
