/*
 * A report word with its model audio, user recording and score.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

data class UserWord(
    val word_id: String,
    val name: String,
    val img: String,
    val audio: String,
    val user_audio: String,
    val user_score: Int
)
