/*
 * Feeds a banner with image URLs. Each page is a full-size, center-cropped ImageView created in
 * code rather than inflated from a layout, and Glide fills it on bind.
 */
package com.ixmeto.shentongapp.app.activity.newyearcourse.fragment

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter

/**
 * Banner pages showing one image URL each.
 */
class ImageAdapter(imageUrls: ArrayList<String>) : BannerAdapter<String, ImageAdapter.ImageHolder>(imageUrls) {

    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context)
        // ViewPager2, which the banner is built on, requires pages that fill it.
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: String?, position: Int, size: Int) {
        // Glide is tied to the view itself, so on a recycled page the new URL's request replaces
        // the earlier one.
        Glide.with(holder.imageView).load(data).into(holder.imageView)
    }
}
