package com.ixmeto.shentongapp.app.activity.home.bean

/**
 * GoldenSentence as listed; stage_date is text here because it is shown as is.
 */
data class QueueBean(
    val audio: String,
    val ch_sentence: String,
    val en_sentence: String,
    val img: String,
    val pv: Int,
    val sentence_id: String,
    val stage_date: String
)
