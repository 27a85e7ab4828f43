/*
 * Holds one tag's names, picture URL, id, status, type and timestamps as immutable values.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

/**
 * Equality and hashCode compare all eight fields, not just tagId.
 */
data class Tag(
    val chName: String,
    val createTime: String,
    val enName: String,
    val picUrl: String,
    val tagId: String,
    val tagStatus: Int,
    val tagType: Int,
    val updateTime: String
)
