/*
 * Course list reply; BabyMomCourseActivity shows a toast when data is null or empty.
 */
package com.ixmeto.shentongapp.app.activity.minecourse.bean

data class BabyMomBean(
    val code: Int,
    val message: String,
    val data: List<BMData>
)
