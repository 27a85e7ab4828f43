package com.ixmeto.shentongapp.app.activity.minecourse.bean

/**
 * One unit of the course table; isLock true means unlocked.
 */
data class CourseTableUnit(
    val unitName: String?,
    val des: String?,
    val isLock: Boolean,
    val courses: List<CourseTableCourse>
)
