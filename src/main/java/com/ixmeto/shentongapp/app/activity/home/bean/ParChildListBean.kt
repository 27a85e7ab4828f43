/*
 * Full course-list reply: code and message around the PCLData list.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

data class ParChildListBean(
    val code: Int,
    val message: String,
    val data: List<PCLData>
)
