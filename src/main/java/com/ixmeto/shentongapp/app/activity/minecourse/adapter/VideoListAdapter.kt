/*
 * Binds Video items to rows that show a rounded thumbnail and a title, and it highlights the row
 * whose position matches the index held by the GsyVideoPlayer passed in. The adapter only reads
 * that index during binding, so when the player's index changes, rows must be rebound before the
 * highlight moves.
 */
package com.ixmeto.shentongapp.app.activity.minecourse.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.activity.video.GsyVideoPlayer
import com.ixmeto.shentongapp.app.music.Video
import com.ixmeto.shentongapp.app.utils.ArmsUtils
import com.ixmeto.shentongapp.app.utils.glide.CornerTransform

class VideoListAdapter(layoutResId: Int, private var gsyVideoPlayer: GsyVideoPlayer) :
	BaseQuickAdapter<Video, BaseViewHolder>(layoutResId) {


	@SuppressLint("CheckResult")
	override fun convert(helper: BaseViewHolder, item: Video?) {
		val imgVideoList = helper.getView<ImageView>(R.id.img_video_list)
		val imgVideoState = helper.getView<ImageView>(R.id.img_video_state)

		val viewVideo = helper.getView<RelativeLayout>(R.id.rl_video_list_back)

		// The corner radius is 15 dp converted to pixels for the current screen density, so the
		// rounding looks the same on every device.
		val corner = CornerTransform(mContext, ArmsUtils.dip2px(mContext, 15F).toFloat())
		corner.setExceptCorner(false, false, false, false)

		// 使用此方式实现圆角图片
		val options: RequestOptions = RequestOptions()
			.transform(corner)
		// 设置圆角属性

		if (item != null && item.imgResource == 0) {
			// An imgResource of 0 means the item has no local drawable, so the thumbnail is loaded
			// from imgUrl instead.
			Glide.with(mContext).asBitmap()
				.load(item.imgUrl)
				.apply(options)
				.placeholder(R.drawable.ic_placeholder_pc_course)
				.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
				.into(imgVideoList)
		} else {
			// This branch is also reached when item is null, and then Glide is given a null model.
			Glide.with(mContext).asBitmap()
				.load(item?.imgResource)
				.apply(options)
				.placeholder(R.drawable.ic_placeholder_pc_course)
				.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
				.into(imgVideoList)
		}


		helper.setText(R.id.tv_video_list, item?.cnName)


		// Both branches set the visibility and the background, so a recycled row never keeps the
		// highlight from a previous position.
		if (helper.adapterPosition == gsyVideoPlayer.index) {
			imgVideoState.visibility = View.VISIBLE
			viewVideo.setBackgroundResource(R.drawable.shape_around_blue_22)
		} else {
			imgVideoState.visibility = View.GONE
			viewVideo.setBackgroundResource(R.drawable.shape_around_trant_22)
		}
	}
}
