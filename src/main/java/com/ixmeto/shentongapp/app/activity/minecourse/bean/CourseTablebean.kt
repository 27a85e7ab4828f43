/*
 * Unit table reply; AgeCourseActivity wraps each unit in a Level0Item.
 */
package com.ixmeto.shentongapp.app.activity.minecourse.bean

data class CourseTablebean(
    val code: Int,
    val message: String,
    val data: List<CourseTableUnit>
)
