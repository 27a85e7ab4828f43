package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

/**
 * The lessons of one unit (unit_no) of a class.
 */
data class YearCourseNormalBean(
    val errcode: Int,
    val errmsg: String,
    val trace_id: String,
    val unit_no: Int,
    val list: List<CourseInfo>
)
