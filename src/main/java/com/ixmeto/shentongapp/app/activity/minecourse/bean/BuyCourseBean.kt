/*
 * Reply listing classes on sale, each with its image, title and purchase url.
 */
package com.ixmeto.shentongapp.app.activity.minecourse.bean

data class BuyCourseBean(
    val errcode: Int,
    val errmsg: String,
    val trace_id: String,
    val list: List<CourseInfo>
)
