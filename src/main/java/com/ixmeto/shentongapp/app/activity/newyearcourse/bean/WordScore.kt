package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

/**
 * Score of one word of an evaluated sentence.
 */
data class WordScore(
    val word: String,
    val score: Int
)
