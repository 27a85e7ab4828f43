/*
 * One row of the 21-day course list; every field may be null.
 */
package com.ixmeto.shentongapp.app.activity.minecourse.bean

data class BMData(
    val title: String?,
    val courseName: String?,
    val coverUrl: String?,
    val videoUrl: String?
)
