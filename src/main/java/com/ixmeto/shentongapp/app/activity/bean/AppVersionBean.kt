/*
 * Upgrade reply: code and message around a Data that holds one Upgrade.
 */
package com.ixmeto.shentongapp.app.activity.bean

/**
 * Reply of /api/v2/front/upgrade (REST envelope).
 */
data class AppVersionBean(
    val code: Int,
    val message: String,
    val data: Data
) {
    data class Data(val upgrade: Upgrade)
}
