/*
 * System-config reply: code and message around one SCData.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

data class SysConfigBean(
    val code: Int,
    val message: String,
    val data: SCData
)
