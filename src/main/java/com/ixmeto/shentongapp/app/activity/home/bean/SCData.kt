/*
 * Holds one configuration record with identifiers, type, status, content and timestamps.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

/**
 * contentMap is typed Any, so callers must cast it before use.
 */
data class SCData(
    val configId: String,
    val configType: String,
    val content: String,
    val contentMap: Any,
    val createTime: String,
    val description: String,
    val id: Int,
    val sysConfigStatus: Int,
    val updateTime: String
)
