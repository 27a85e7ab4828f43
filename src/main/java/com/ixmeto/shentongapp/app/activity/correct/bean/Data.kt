/*
 * Immutable record grouping an attendance prompt, teacher feedback, the user's scored recording
 * with per-word scores, and user profile fields; as a data class it gets value-based equals,
 * hashCode, toString and copy.
 */
package com.ixmeto.shentongapp.app.activity.correct.bean

/**
 * All twenty properties are non-nullable vals, so Kotlin callers must supply every value.
 */
data class Data(
    val attendance_audio: String,
    val attendance_audio_duration: Int,
    val attendance_id: String,
    val attendance_img: String,
    val attendance_sentence: String,
    val teacher_audio: String,
    val teacher_audio_duration: Int,
    val teacher_id: String,
    val teacher_score: Int,
    val teacher_score_desc: List<String>,
    val teacher_text: String,
    val user_attendance_accuracy: Int,
    val user_attendance_audio: String,
    val user_attendance_fluency: Int,
    val user_attendance_integrity: Int,
    val user_attendance_score: Int,
    val user_attendance_word_score: List<UserAttendanceWordScore>,
    val user_en_name: String,
    val user_head_img: String,
    val user_id: String
)
