package com.ixmeto.shentongapp.app.activity.mine.bean

/**
 * A class of the user: class_no 1, 2, 3; status 0 not bought, 1 opened, 2 not opened yet.
 */
data class CourseInfo(
    val class_no: Int,
    val status: Int
)
