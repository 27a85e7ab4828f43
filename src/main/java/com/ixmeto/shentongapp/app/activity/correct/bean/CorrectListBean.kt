/*
 * List reply: errcode, errmsg and trace_id around the user's Word rows.
 */
package com.ixmeto.shentongapp.app.activity.correct.bean

data class CorrectListBean(
    val errcode: Int,
    val errmsg: String,
    val trace_id: String,
    val list: List<Word>
)
