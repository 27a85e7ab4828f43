package com.ixmeto.shentongapp.app.activity.home.bean

/**
 * Same item as PCData, from the same path, for the "more" list.
 */
data class PCLData(
    val childCourseName: String,
    val picUrl: String,
    val videoUrl: String
)
