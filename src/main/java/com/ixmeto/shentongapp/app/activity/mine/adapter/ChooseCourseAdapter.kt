/*
 * Binds each course row with a label chosen from its class_no. It shows the check image only on
 * the row whose class_no matches NewUserConfig.currentClass.
 */
package com.ixmeto.shentongapp.app.activity.mine.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.mine.bean.CourseInfo
import com.ixmeto.shentongapp.app.common.NewUserConfig

class ChooseCourseAdapter(layoutResId: Int) :
    BaseQuickAdapter<CourseInfo, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: CourseInfo?) {

        // A null item or class_no turns into the text "null". That value, and any other value
        // besides 1, 2 or 3, gets the last label.
        var courseTitle = when ((item?.class_no).toString()) {
            "1" -> "芽芽班"
            "2" -> "苗苗班"
            "3" -> "果果班"
            else -> "游客"
        }
        helper.setText(R.id.tv_course_title, courseTitle)

        val imgCourseTrue = helper.getView<ImageView>(R.id.img_course_true)

        // The comparison is done on strings, so class_no 2 matches a currentClass of "2". Both
        // branches set visibility because a recycled holder keeps its previous state.
        if (NewUserConfig.currentClass == (item?.class_no).toString()) {
            imgCourseTrue.visibility = View.VISIBLE
        } else {
            imgCourseTrue.visibility = View.GONE
        }
    }

}
