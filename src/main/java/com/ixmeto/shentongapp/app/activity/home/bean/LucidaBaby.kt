package com.ixmeto.shentongapp.app.activity.home.bean

/**
 * classFlag 1, 2, 3 name the class shown on the card.
 */
data class LucidaBaby(
    val babyName: String,
    val classFlag: Int,
    val picUrl: String,
    val videoUrl: String
)
