/*
 * Fills one AgeCourseInfo row in a BaseQuickAdapter list. It writes a unit/lesson heading plus
 * English and Chinese titles, then styles the heading and study button by whether the course is
 * open. Finally it picks a matching pair of icons from the class number. Because rows are reused,
 * each branch sets visibility, text and colours itself instead of relying on layout defaults.
 */
package com.ixmeto.shentongapp.app.activity.minecourse.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.minecourse.bean.AgeCourseInfo

class AgeCourseAdapter(layoutResId: Int) :
    BaseQuickAdapter<AgeCourseInfo, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, info: AgeCourseInfo?) {
        val imgCourseType = helper.getView<ImageView>(R.id.img_course_type)
        val imgClassType = helper.getView<ImageView>(R.id.img_class_type)
        val tvCourseType = helper.getView<TextView>(R.id.tv_course_type)
        // With unit_no 2 and lesson_no 5 this gives "Unit2 - Lesson5", with no space after Unit or
        // Lesson. A null info makes both parts "null".
        helper.setText(
            R.id.tv_course_unitName,
            "Unit" + info?.unit_no + " - " + "Lesson" + info?.lesson_no
        )
        helper.setText(R.id.tv_course_en, info?.en_title)
        helper.setText(R.id.tv_course_ch, info?.zh_title)
        val tvStudy = helper.getView<TextView>(R.id.tv_study)
        // The type label is the same fixed text for every row, whatever the item holds.
        tvCourseType.text = "正课"
        // An unknown open state leaves the study button untouched
        when (info?.is_open_course) {
            true -> {
                // Open rows must set VISIBLE again, because a reused row may have been hidden by
                // the closed branch.
                helper.getView<TextView>(R.id.tv_course_unitName).visibility = View.VISIBLE
                tvStudy.text = "点击学习"
                tvStudy.setBackgroundResource(R.drawable.bg_login_lightblue)
                tvStudy.setTextColor(tvStudy.resources.getColor(R.color.white))

            }
            false -> {
                // Closed courses drop the unit heading from the layout entirely.
                helper.getView<TextView>(R.id.tv_course_unitName).visibility = View.GONE
                tvStudy.text = "未开课"
                tvStudy.setBackgroundResource(R.drawable.shape_around_blue)
                tvStudy.setTextColor(tvStudy.resources.getColor(R.color.text_light_blue))
            }
            null -> {}
        }
        // Only class_no 1, 2 or 3 sets icons. Any other value, or null, leaves both image views as
        // they were.
        when (info?.class_no) {
            1 -> {
                imgClassType.setImageResource(R.drawable.ic_mine_course_yaya)
                imgCourseType.setImageResource(R.drawable.ic_age_course_yaya)
            }
            2 -> {
                imgCourseType.setImageResource(R.drawable.ic_age_course_miao)
                imgClassType.setImageResource(R.drawable.ic_mine_course_miao)
            }
            3 -> {
                imgCourseType.setImageResource(R.drawable.ic_age_course_guo)
                imgClassType.setImageResource(R.drawable.ic_mine_course_guo)
            }
        }

    }
}
