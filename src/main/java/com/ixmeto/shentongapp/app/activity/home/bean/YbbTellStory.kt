package com.ixmeto.shentongapp.app.activity.home.bean

/**
 * The JSON key isueNumber is spelled this way.
 */
data class YbbTellStory(
    val tellStoryId: String,
    val audioUrl: String,
    val chName: String,
    val enName: String,
    val coverImageUrl: String,
    val isueNumber: Int
)
