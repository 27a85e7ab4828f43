/*
 * Immutable value holding one lesson entry's titles, image, unit and lesson numbers and sound
 * flag; data class equality compares all seven fields.
 */
package com.ixmeto.shentongapp.app.activity.correct.bean

data class Word (
        val attendance_id: String,
        val is_sound_corrected: Boolean,
        val lesson_en_title: String,
        val lesson_img: String,
        val lesson_no: Int,
        val lesson_zh_title: String,
        val unit_no: Int
)
