/*
 * Binds each Good to a row by loading its img into a rounded ImageView through Glide, with a
 * placeholder while loading. It caches every decoded and source form on disk and keeps the memory
 * cache enabled, and it turns off the fade so that images on scrolled rows appear at once.
 */
package com.ixmeto.shentongapp.app.activity.minecourse.adapter

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.minecourse.bean.Good
import com.ixmeto.shentongapp.app.utils.GlideUtil

class SuperCourseAdapter(layoutResId: Int) : BaseQuickAdapter<Good, BaseViewHolder>(layoutResId) {


	override fun convert(helper: BaseViewHolder, item: Good?) {
		val imgSuperBg = helper.getView<ImageView>(R.id.img_super_bg)
		val tvSuperTitle = helper.getView<TextView>(R.id.tv_super_title)
		// The 22F radius is handed to GlideUtil.initRadiusImageUrl together with the context, and
		// the options it returns are applied before the placeholder and cache settings.
		Glide.with(mContext).asBitmap()
			.load(item?.img)
			.apply(GlideUtil.initRadiusImageUrl(mContext, 22F))
			.placeholder(R.drawable.ic_placeholder_starbaby)
			.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
			.skipMemoryCache(false)
			.dontAnimate()
			.into(imgSuperBg)
	}


}
