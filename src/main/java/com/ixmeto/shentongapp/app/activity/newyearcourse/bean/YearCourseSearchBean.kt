/*
 * Reply of the lesson search, holding the found lessons as a list.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

data class YearCourseSearchBean(
    val errcode: Int,
    val errmsg: String,
    val trace_id: String,
    val list: List<YearCourseSearchInfo>
)
