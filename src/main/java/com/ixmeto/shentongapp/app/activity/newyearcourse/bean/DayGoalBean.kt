/*
 * Reply carrying a lesson's key words; words may be null.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

data class DayGoalBean(
    val errcode: Int,
    val errmsg: String,
    val trace_id: String,
    val words: List<Word>?
)
