/*
 * Immutable holder tying a lesson id to video, teacher audio and image strings, plus an integer
 * audio duration.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

data class HelperBean(
    val lesson_id: String,
    val nursery_rhymes_video: String,
    val passive_listening_video: String,
    val pronunciation_video: String,
    val teacher_audio: String,
    val teacher_audio_duration: Int,
    val teacher_img: String,
    val word_img: List<String>
)
