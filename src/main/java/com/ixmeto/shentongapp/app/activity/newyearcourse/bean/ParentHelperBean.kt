/*
 * Reply of the parent helper request, read by LinkActivity.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

data class ParentHelperBean(
    val errcode: Int,
    val errmsg: String,
    val trace_id: String,
    val helper: HelperBean
)
