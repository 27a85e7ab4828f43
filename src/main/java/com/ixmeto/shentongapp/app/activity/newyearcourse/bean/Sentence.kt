package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

/**
 * The model sentence of a clock-in.
 */
data class Sentence(
    val content: String,
    val audio: String
)
