/*
 * Holds mutable scoring results for one revision: four integer scores, an audio string and a list
 * of per-word scores.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

data class UserRevision(
    var accuracy: Int,
    var audio: String,
    var fluency: Int,
    var integrity: Int,
    var score: Int,
    var word_score: List<WordScore>
)
