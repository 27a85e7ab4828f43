/*
 * Immutable holder of an error code and message, trace id and one UserRevision.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

data class ReviewClockBean(val errcode: Int, val errmsg: String, val trace_id: String,
                           val user_revision: UserRevision)
