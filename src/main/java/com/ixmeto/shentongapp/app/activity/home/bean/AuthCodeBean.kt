package com.ixmeto.shentongapp.app.activity.home.bean

/**
 * nYear envelope without payload (send code, profile update, logout).
 */
data class AuthCodeBean(
    val errcode: Int,
    val errmsg: String,
    val trace_id: String
)
