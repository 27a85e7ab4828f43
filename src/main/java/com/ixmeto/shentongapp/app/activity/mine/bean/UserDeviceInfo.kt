/*
 * Holds one user-device record as read-only values, with data-class equality, hashing and copy().
 */
package com.ixmeto.shentongapp.app.activity.mine.bean

/**
 * All ten properties are required, so a changed record needs copy() with new values.
 */
data class UserDeviceInfo(
    val createTime: String,
    val deviceId: String,
    val deviceName: String,
    val id: Int,
    val isDelete: Int,
    val source: String,
    val status: Int,
    val ucUserId: String,
    val updateTime: String,
    val userDeviceId: String
)
