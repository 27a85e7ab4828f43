/*
 * Immutable holder of an error code and message, learn status, trace id, videos and a nullable
 * test game URL.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

data class LinkBean(val errcode: Int, val errmsg: String, val learn_status: LearnStatus,
                    val trace_id: String, val videos: List<YearCourseVideo>,
                    val test_game_url: String?)
