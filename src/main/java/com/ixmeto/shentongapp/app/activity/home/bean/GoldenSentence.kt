/*
 * Immutable value pairing Chinese and English sentence text with audio, image, identifier and
 * integer fields.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

data class GoldenSentence(
        val audio: String,
        val ch_sentence: String,
        val en_sentence: String,
        val img: String,
        val pv: Int,
        val sentence_id: String,
        val stage_date: Int
)
