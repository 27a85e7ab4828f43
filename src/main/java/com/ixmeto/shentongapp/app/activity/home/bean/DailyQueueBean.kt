/*
 * Daily-sentence reply. golden_sentence is nullable, so a reply may carry none.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

data class DailyQueueBean(
    val errcode: Int,
    val errmsg: String,
    val trace_id: String,
    val golden_sentence: GoldenSentence?
)
