/*
 * Banner reply: errcode, errmsg and trace_id around BannerInfo items.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

data class BannerBean(
    val errcode: Int,
    val errmsg: String,
    val trace_id: String,
    val list: List<BannerInfo>
)
