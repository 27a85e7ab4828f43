/*
 * Fills one CourseInfo card: Glide loads its image with the GlideUtil top-radius option and no
 * animation, and the card shows its title. A tap on the card opens WebViewActivity with the item's
 * url under the "url" extra.
 */
package com.ixmeto.shentongapp.app.activity.minecourse.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.minecourse.bean.CourseInfo
import com.ixmeto.shentongapp.app.activity.webview.WebViewActivity
import com.ixmeto.shentongapp.app.utils.ArmsUtils
import com.ixmeto.shentongapp.app.utils.GlideUtil

class BuyCourseAdapter(layoutResId: Int) :
    BaseQuickAdapter<CourseInfo, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: CourseInfo?) {
        val imgMark = helper.getView<ImageView>(R.id.img_buy_course)
        val tvTitle = helper.getView<TextView>(R.id.tv_buy_title)
        val tvPrice = helper.getView<TextView>(R.id.tv_buy_pirce)
        // dontAnimate makes the image appear at once rather than fading in.
        Glide.with(mContext).asBitmap().apply(GlideUtil.initTopRadiusImageUrl(mContext))
            .load(item?.img).useAnimationPool(false).dontAnimate()
            .into(imgMark)
        tvTitle.text = item?.title
        // Each bind installs a new listener that captures this item, replacing the one from the
        // row's previous item.
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, WebViewActivity::class.java)
                intent.putExtra("url", item?.url)
                // The cast requires the adapter's context to be an Activity; any other context
                // throws ClassCastException on tap.
                ArmsUtils.startActivity(mContext as Activity, intent)
            }
        })

    }
}
