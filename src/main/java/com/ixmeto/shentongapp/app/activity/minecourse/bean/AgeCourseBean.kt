package com.ixmeto.shentongapp.app.activity.minecourse.bean

/**
 * Reply of getCourseList: the courses of a class, items as in the course table.
 */
data class AgeCourseBean(
    val code: Int,
    val message: String,
    val data: List<CourseTableCourse>
)
