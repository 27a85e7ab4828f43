package com.ixmeto.shentongapp.app.activity.minecourse.bean

/**
 * One course of a unit. courseType 1 lesson, 2 review; isLock true means unlocked; isClockIn 0/1.
 */
data class CourseTableCourse(
    val courseEnName: String,
    val courseType: Int,
    val courseNum: Int,
    val isLock: Boolean,
    val isClockIn: Int
)
