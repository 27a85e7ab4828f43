package com.ixmeto.shentongapp.app.activity.mine.bean

/**
 * Reply of the head-image upload: data is the URL of the stored image.
 */
data class NormalBean(
    val code: Int,
    val message: String,
    val data: String
)
