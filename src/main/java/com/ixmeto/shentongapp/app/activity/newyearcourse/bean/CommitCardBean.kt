/*
 * Holds a card-commit result: error code and message, trace id, a sentence, and a user sentence
 * that may be null.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

data class CommitCardBean(
    val errcode: Int,
    val errmsg: String,
    val sentence: Sentence,
    val trace_id: String,
    val user_sentence: UserSentence?
)
