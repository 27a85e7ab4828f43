/*
 * Read-only record of a lesson's unit and lesson numbers, unlock flag, thumbnail and game URL.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

data class YCGData(
    val is_unlock: Boolean,
    val lesson_no: Int,
    val thumb_img: String,
    val unit_no: Int,
    val game_url: String,
    val lesson_id: String
)
