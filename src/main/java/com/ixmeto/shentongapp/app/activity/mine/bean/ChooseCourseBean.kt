/*
 * Reply for the class chooser; YearCourseActivity sorts list by class_no.
 */
package com.ixmeto.shentongapp.app.activity.mine.bean

data class ChooseCourseBean(
    val errcode: Int,
    val errmsg: String,
    val trace_id: String,
    val list: List<CourseInfo>
)
