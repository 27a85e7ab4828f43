/*
 * Holds one review entry: image and audio references with their durations, a sentence, lesson and
 * revision ids, and a sequence number.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

/**
 * All properties are non-null and have no defaults, so each must be supplied.
 */
data class ReviewData(
    val advanced_follow_img: String,
    val attendance_audio: String,
    val attendance_audio_duration: Int,
    val attendance_img: String,
    val attendance_sentence: String,
    val audio: String,
    val audio_duration: Int,
    val basic_follow_img: String,
    val lesson_id: String,
    val revision_id: String,
    val sequence: Int,
    val teacher_img: String
)
