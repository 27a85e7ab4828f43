/*
 * Holds one lesson's titles, ids, unlock flags, thumbnail and game URL as a record compared by
 * value.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

data class CourseInfo(
    val en_title: String,
    var is_unlock: Boolean,
    val lesson_id: String,
    val lesson_no: Int,
    val lesson_type: Int,
    val tag: Int,
    val thumb_img: String,
    val zh_title: String,
    var attendance_status: Int = 1,
    val is_curr_unlock: Boolean,
    val lesson_index: Int,
    val game_url:String
)
