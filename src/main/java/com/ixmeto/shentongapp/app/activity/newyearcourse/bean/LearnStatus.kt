/*
 * Five independent read-only flags for which learning steps are done; data-class equality compares
 * all five.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

data class LearnStatus(
    val is_exercised: Boolean,
    val is_learned: Boolean,
    val is_played: Boolean,
    val is_reported: Boolean,
    val is_tested: Boolean
)
