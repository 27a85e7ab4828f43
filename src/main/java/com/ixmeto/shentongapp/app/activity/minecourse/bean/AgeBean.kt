/*
 * Holds one response: error code and message, goods, course entries and a trace id.
 */
package com.ixmeto.shentongapp.app.activity.minecourse.bean

data class AgeBean(
    val errcode: Int,
    val errmsg: String,
    val goods: List<Good>,
    val list: List<AgeCourseInfo>,
    val trace_id: String
)
