/*
 * Class switch reply; its rows use the dialog adapter's BuyCourseBean, not the one in this
 * package.
 */
package com.ixmeto.shentongapp.app.activity.minecourse.bean

import com.ixmeto.shentongapp.app.widget.dialog.adapter.BuyCourseBean

data class CourseTypeBean(
    val code: Int,
    val message: String,
    val data: List<BuyCourseBean>
)
