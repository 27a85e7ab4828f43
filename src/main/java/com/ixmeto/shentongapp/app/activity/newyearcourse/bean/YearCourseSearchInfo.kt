package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

/**
 * A lesson found by the fuzzy search: the CourseInfo keys plus the unit_no it belongs to.
 */
data class YearCourseSearchInfo(
    val en_title: String,
    val is_unlock: Boolean,
    val lesson_id: String,
    val lesson_no: Int,
    val lesson_type: Int,
    val tag: Int,
    val thumb_img: String,
    val zh_title: String,
    val attendance_status: Int,
    val is_curr_unlock: Boolean,
    val lesson_index: Int,
    val game_url: String,
    val unit_no: Int
)
