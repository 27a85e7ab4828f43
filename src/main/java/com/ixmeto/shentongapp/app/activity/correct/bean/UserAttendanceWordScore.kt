package com.ixmeto.shentongapp.app.activity.correct.bean

/**
 * Score of one word of the clocked-in sentence.
 */
data class UserAttendanceWordScore(
    val word: String,
    val score: Int
)
