/*
 * Immutable record of one word entry: its two text forms, audio and image URLs, status and type
 * codes, and timestamps.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

/**
 * As a data class, equality, hashCode, copy and toString cover all ten constructor fields.
 */
data class RWLData(
    val audioUrl: String,
    val createTime: String,
    val enWordId: String,
    val enWordStatus: Int,
    val id: Int,
    val imgDetailUrl: String,
    val updateTime: String,
    val userType: Int,
    val wordChContent: String,
    val wordEnContent: String
)
