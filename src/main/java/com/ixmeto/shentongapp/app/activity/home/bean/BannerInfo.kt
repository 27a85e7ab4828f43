/*
 * One banner: the image to show and the URL it targets.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

data class BannerInfo(
    val source_img: String,
    val target_url: String
)
