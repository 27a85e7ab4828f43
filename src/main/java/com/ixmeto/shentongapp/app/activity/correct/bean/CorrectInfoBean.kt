/*
 * Detail reply: errcode, errmsg and trace_id around the sentence's Data.
 */
package com.ixmeto.shentongapp.app.activity.correct.bean

data class CorrectInfoBean(
    val errcode: Int,
    val errmsg: String,
    val trace_id: String,
    val data: Data
)
