/*
 * Wraps a game item with the layout type a multi-type adapter switches on. getItemType returns the
 * constructor type unchanged, one of ONE to FOUR.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A revision game card; type is one of ONE..FOUR, the four card layouts.
 */
class YearCourseGameEntity(private val type: Int, val ycgData: YCGData?) : MultiItemEntity {

    override fun getItemType(): Int = type

    companion object {
        const val ONE = 1
        const val TWO = 2
        const val THREE = 3
        const val FOUR = 4
    }
}
