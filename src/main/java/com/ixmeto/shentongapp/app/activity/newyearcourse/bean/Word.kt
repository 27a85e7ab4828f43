package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

/**
 * A key word of a lesson.
 */
data class Word(
    val name: String?,
    val img: String?,
    val audio: String?
)
