/*
 * Word-list reply: code and message around the RWLData list.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

data class ReadWordListBean(
    val code: Int,
    val message: String,
    val data: List<RWLData>
)
