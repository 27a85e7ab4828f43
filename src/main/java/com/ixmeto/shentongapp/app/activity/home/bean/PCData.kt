/*
 * One parent-child course: name, cover picture and video URL.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

data class PCData(
    val childCourseName: String,
    val picUrl: String,
    val videoUrl: String
)
