/*
 * List reply: errcode, errmsg and trace_id around QueueBean items.
 */
package com.ixmeto.shentongapp.app.activity.home.bean

data class DailyQueueListBean(
    val errcode: Int,
    val errmsg: String,
    val trace_id: String,
    val list: List<QueueBean>
)
