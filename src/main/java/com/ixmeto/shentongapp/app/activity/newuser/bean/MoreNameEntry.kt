package com.ixmeto.shentongapp.app.activity.newuser.bean

/**
 * The names whose English form starts with letter.
 */
data class MoreNameEntry(
    val letter: String,
    val nameList: List<NameTemplate>
)
