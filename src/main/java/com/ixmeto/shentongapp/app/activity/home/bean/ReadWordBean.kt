/*
 * Word-category reply: code and message around the Tag list.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

data class ReadWordBean(
    val code: Int,
    val message: String,
    val data: List<Tag>
)
