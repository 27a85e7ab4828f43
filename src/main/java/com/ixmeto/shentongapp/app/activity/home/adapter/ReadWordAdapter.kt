/*
 * Binds each Tag to a row of the given layout: chName and enName fill two text views, and picUrl
 * is loaded by Glide as a bitmap into img_title with a CornerTransform, a placeholder and full
 * disk caching.
 */
package com.ixmeto.shentongapp.app.activity.home.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.home.bean.Tag
import com.ixmeto.shentongapp.app.utils.ArmsUtils
import com.ixmeto.shentongapp.app.utils.glide.CornerTransform

class ReadWordAdapter(layoutResId: Int) : BaseQuickAdapter<Tag, BaseViewHolder>(layoutResId){
    /**
     * The text setters tolerate a null item, but the image load uses item!!, so a null Tag throws.
     */
    override fun convert(helper: BaseViewHolder, item: Tag?) {
        helper.setText(R.id.tv_ch_name,item?.chName)
        helper.setText(R.id.tv_en_name,item?.enName)

        // A new transform and RequestOptions are built on every bind, sized by passing 15.0f
        // through ArmsUtils.dip2px.
        val transform = CornerTransform(mContext, ArmsUtils.dip2px(mContext,15.0f))
        transform.setExceptCorner(false, false, false, false)
        val options = RequestOptions().transform(transform)
        // When into() is called on a recycled view, Glide replaces any earlier request for that
        // ImageView, so a stale image does not land in the row.
        Glide.with(mContext)
                .asBitmap().apply(options)
                .load(item!!.picUrl)
                .placeholder(R.drawable.ic_placeholder_pc_course)//占位图
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                .into(helper.getView<ImageView>(R.id.img_title))
    }
}
