/*
 * Reply of the class lock request; AgeCourseActivity's header checks isBuy first, then isLock.
 */
package com.ixmeto.shentongapp.app.activity.minecourse.bean

data class AgeCourseLockBean(
    val code: Int,
    val message: String,
    val data: Data
) {
    /**
     * isLock true means the class is unlocked, as in the course table.
     */
    data class Data(
        val classFlag: Int,
        val isBuy: Boolean,
        val isLock: Boolean
    )
}
