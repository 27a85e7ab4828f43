/*
 * Has the same fields as CourseInfo: image, title and url.
 */
package com.ixmeto.shentongapp.app.activity.minecourse.bean

data class Good(
    val img: String?,
    val title: String?,
    val url: String?
)
