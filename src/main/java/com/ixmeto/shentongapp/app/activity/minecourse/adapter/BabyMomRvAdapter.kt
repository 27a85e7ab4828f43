/*
 * Fills one BMData row by putting its title and course name into two text views. Glide then loads
 * its cover URL as a bitmap, rounded through GlideUtil at 16f, with a placeholder and full disk
 * caching.
 */
package com.ixmeto.shentongapp.app.activity.minecourse.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.minecourse.bean.BMData
import com.ixmeto.shentongapp.app.utils.GlideUtil

class BabyMomRvAdapter(layoutResId: Int) :
    BaseQuickAdapter<BMData, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, data: BMData?) {
        val bmImg = helper.getView<ImageView>(R.id.img_bmom_item_title)
        val bmCourseNum = helper.getView<TextView>(R.id.tv_bmom_item_course_num)
        val bmCourseName = helper.getView<TextView>(R.id.tv_bmom_item_course_name)
        bmCourseNum.text = data?.title
        bmCourseName.text = data?.courseName

        // mContext comes from BaseQuickAdapter. DiskCacheStrategy.ALL keeps both the fetched image
        // and the rounded result, so re-binding the row can reuse them.
        Glide.with(mContext).asBitmap().load(data?.coverUrl)
            .apply(GlideUtil.initRadiusImageUrl(mContext, 16f))
            .placeholder(R.drawable.ic_placeholder_pc_course)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(bmImg)
    }
}
