package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

/**
 * The clocked-in sentence of a report: user_audio is the user's recording, audio the model one.
 */
data class SRUserSentence(
    val content: String?,
    val user_score: Int?,
    val user_audio: String,
    val audio: String
)
