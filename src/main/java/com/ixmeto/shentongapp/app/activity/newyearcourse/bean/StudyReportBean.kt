/*
 * Holds one study report reply: error code and message, trace id, a count, one sentence entry and
 * a list of word entries.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

data class StudyReportBean(
    val count: Int,
    val errcode: Int,
    val errmsg: String,
    val trace_id: String,
    val user_sentence: SRUserSentence,
    val user_words: List<UserWord>
)
