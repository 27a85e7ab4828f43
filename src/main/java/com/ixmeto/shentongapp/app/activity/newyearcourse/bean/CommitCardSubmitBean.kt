/*
 * Groups an audio string and attendance id with integer accuracy, fluency, integrity and overall
 * scores, plus a list of per-word scores.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

data class CommitCardSubmitBean(
    val accuracy: Int,
    val attendance_id: String,
    val audio: String,
    val fluency: Int,
    val integrity: Int,
    val score: Int,
    val word_score: List<WordScore>
)
