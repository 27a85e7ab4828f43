package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

/**
 * Reply of /service/nk/v1/get/user/default_class; class_no 1, 2, 3 is the default class.
 */
data class HomeCourseBean(
    val errcode: Int,
    val errmsg: String,
    val trace_id: String,
    val class_no: Int
)
