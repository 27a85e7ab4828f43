/*
 * Read-only data holder pairing an error code and message with a token, trace id and User.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

data class WxLoginBean(
    val errcode: Int,
    val errmsg: String,
    val token: String,
    val trace_id: String,
    val user: User
)
