/*
 * Holds a sentence's scores, audio and per-word scores; attendance_status alone can change after
 * construction.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

data class UserSentence(
    val accuracy: Int,
    val audio: String,
    val fluency: Int,
    val integrity: Int,
    val score: Int,
    var attendance_status: Int,
    val word_score: List<WordScore>
)
