package com.ixmeto.shentongapp.app.activity.minecourse.bean

/**
 * A class on sale; url is its purchase page.
 */
data class CourseInfo(
    val img: String?,
    val title: String?,
    val url: String?
)
