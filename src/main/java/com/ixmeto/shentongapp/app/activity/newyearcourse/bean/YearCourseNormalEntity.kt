/*
 * Pairs a CourseInfo with a unit number and a layout type. getItemType returns that type as given,
 * for the multi-type lesson list.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A lesson card of YearCourseItemRvAdapter; type 100 song, 200 book, 300 cartoon, 400 review
 * layout. unitIndex is the unit number shown on review cards.
 */
class YearCourseNormalEntity(private val type: Int, val courseInfo: CourseInfo?, val unitIndex: Int) : MultiItemEntity {

    override fun getItemType(): Int = type
}
