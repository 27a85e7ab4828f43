/*
 * Share title, text, image and web link for the daily sentence and for the star-baby list.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

/**
 * Content of the SHARE_CONFIG system config.
 */
data class ContentMap(
    val dailySentenceShare: ShareItem,
    val lucidaBabyList: ShareItem
) {
    data class ShareItem(
        val title: String,
        val content: String,
        val imgUrl: String,
        val webUrl: String
    )
}
