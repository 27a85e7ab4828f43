/*
 * Binds each RWLData row by loading its imgDetailUrl as a bitmap into the img_vertral ImageView
 * with Glide. GlideUtil supplies rounded-corner options, and a placeholder shows until the image
 * arrives.
 */
package com.ixmeto.shentongapp.app.activity.home.readword.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.home.bean.RWLData
import com.ixmeto.shentongapp.app.utils.GlideUtil

class ReadWordVerticalListAdapter(layoutResId: Int) : BaseQuickAdapter<RWLData, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, data: RWLData?) {
        val img = helper.getView<ImageView>(R.id.img_vertral)
        // Inside run, this is the 23f-radius option set, so apply(this) adds the rounded corners
        // to the request.
        GlideUtil.initRadiusImageUrl(mContext, 23f).run {
            Glide.with(mContext).asBitmap().load(data!!.imgDetailUrl).apply(this).placeholder(R.drawable.ic_read_word_ph).into(img)
        }
    }
}
