/*
 * One course entry: class, unit and lesson numbers, two titles and two flags.
 */
package com.ixmeto.shentongapp.app.activity.minecourse.bean

data class AgeCourseInfo(
    val class_no: Int,
    val en_title: String,
    val is_default: Boolean,
    val is_open_course: Boolean,
    val lesson_no: Int,
    val unit_no: Int,
    val zh_title: String
)
