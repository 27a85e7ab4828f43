package com.ixmeto.shentongapp.app.bean

/**
 * nYear envelope without payload (song unlock, collect toggle).
 */
data class CommonBean(
    val errcode: Int,
    val errmsg: String,
    val trace_id: String
)
