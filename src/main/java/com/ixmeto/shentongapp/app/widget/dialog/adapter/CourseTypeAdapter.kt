/*
 * Binds each BuyCourseBean to a course card. It loads the card image from qnzgbe.imgUrl with
 * rounded corners and sets the label from isBuy. Tapping a bought course opens AgeCourseActivity
 * with the course's adType. Tapping an unbought course opens WebViewActivity at qnzgbe.targetUrl.
 */
package com.ixmeto.shentongapp.app.widget.dialog.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.minecourse.AgeCourseActivity
import com.ixmeto.shentongapp.app.activity.webview.WebViewActivity
import com.ixmeto.shentongapp.app.utils.ArmsUtils
import com.ixmeto.shentongapp.app.utils.glide.CornerTransform

class CourseTypeAdapter(layoutResId: Int) : BaseQuickAdapter<BuyCourseBean, BaseViewHolder>(layoutResId){
    override fun convert(helper: BaseViewHolder, item: BuyCourseBean?) {
        var img = helper.getView<ImageView>(R.id.img_course_type_bg)
        var tv_study = helper.getView<TextView>(R.id.tv_study)
        // The 28 dp corner radius is converted to pixels for the screen density, so the rounding
        // looks the same on every display.
        val corners = CornerTransform(mContext, ArmsUtils.dip2px(mContext, 28f))
        corners.setExceptCorner(false, false, false, false)
        // The image URL is read null-safely, so a missing qnzgbe only leaves the placeholder
        // drawable showing.
        Glide.with(mContext)
            .load(item?.qnzgbe?.imgUrl).apply(RequestOptions().transform(corners))
            .placeholder(R.drawable.ic_placeholder_starbaby)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(
                img
            )
        // Both branches set a new click listener on every bind. Rows are recycled, so this
        // replaces any listener left from an earlier item with the other purchase state.
        if (item!!.isBuy){
            tv_study.text = "开始学习"
            helper.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Casting mContext to Activity requires the adapter to be attached inside an
                    // Activity context; any other context throws ClassCastException on tap.
                    val intent = Intent(mContext as Activity, AgeCourseActivity::class.java)
                    // The adapter sends adType as a String extra under "classFlag", so the
                    // receiver must read it as a String.
                    intent.putExtra("classFlag", "" + item.qnzgbe.adType.toString())
                    ArmsUtils.startActivity(mContext as Activity,intent)
                }

            })
        }else{
            tv_study.text = "未购买"
            helper.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val intent = Intent(mContext as Activity, WebViewActivity::class.java)
                    intent.putExtra("url",item.qnzgbe.targetUrl)
                    ArmsUtils.startActivity(mContext as Activity,intent)
                }

            })
        }
    }


}
