/*
 * Favourite reply: the errcode envelope plus the is_collect flag.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

data class LoveBean(
    val errcode: Int,
    val errmsg: String,
    val trace_id: String,
    val is_collect: Boolean
)
