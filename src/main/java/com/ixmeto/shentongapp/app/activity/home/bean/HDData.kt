package com.ixmeto.shentongapp.app.activity.home.bean

/**
 * One home ad; adType 6 icon row, 25 mother-pronunciation video, 4 banner.
 */
data class HDData(
    val adType: Int,
    val imgUrl: String,
    val desc: String?,
    val targetUrl: String
)
