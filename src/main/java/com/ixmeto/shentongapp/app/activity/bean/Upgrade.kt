package com.ixmeto.shentongapp.app.activity.bean

/**
 * forced: 1 update dialog with a "later" button, 2 without it. isLoginout 1 asks a logged-in user
 * to be logged out; Kotlin names its Java getter isLoginout().
 */
data class Upgrade(
    val version: String,
    val forced: Int,
    val info: String,
    val appUrl: String,
    val isLoginout: Int
)
