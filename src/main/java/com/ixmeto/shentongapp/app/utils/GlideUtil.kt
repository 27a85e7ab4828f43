/*
 * Wraps Glide image loading for the app. Some functions start a load straight into an ImageView or
 * into a callback. Others return a RequestBuilder or RequestOptions that the caller finishes and
 * applies itself. The three option builders all pair a CornerTransform with a radius from
 * ArmsUtils.dip2px. They differ only in the radius, the setExceptCorner flags and whether a
 * placeholder is set.
 */
package com.ixmeto.shentongapp.app.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.utils.glide.CornerTransform

object GlideUtil {

    /**
     * Receives the Bitmap decoded by getBitmap, and only on a successful load; on failure Glide
     * hands the error drawable to onLoadFailed, which this target does not override.
     */
    interface ContralCallBack {
        fun onGetMusicImage(bitmap: Bitmap)
    }

    fun getBitmap(context: Context?, url: String?, contralCallBack: ContralCallBack){
        // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded bitmap on disk, so
        // a repeat request for the same url can skip the network.
        Glide.with(context!!)
            .asBitmap()
            .load(url)
            .error(R.drawable.ic_wdkid)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object: SimpleTarget<Bitmap?>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    contralCallBack.onGetMusicImage(resource)
                }
                // Nothing to release here, because the bitmap was handed to the callback and this
                // target keeps no reference to it.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    fun loadImg(context: Context, url: String?, view: ImageView) {
        Glide
            .with(context)
            .load(url)
            .placeholder(R.drawable.ic_place_holder)
            .into(view)
    }

    fun loadCircleImg(context: Context, url: String?, view: ImageView) {
        Glide
            .with(context)
            .load(url)
            .circleCrop()
            .placeholder(R.drawable.ic_place_holder)
            .into(view)
    }

    /**
     * Returns the request unfinished, so the caller adds options and picks the target; no load
     * starts until into is called on it.
     */
    fun initCircleImageUrl(context: Context, url: String): RequestBuilder<Drawable> {
        return Glide.with(context)
            .load(url)
            .circleCrop()
    }

    fun initImageUrl(context: Context, url: String): RequestBuilder<Drawable> {
        return Glide.with(context)
            .load(url)
    }

    @SuppressLint("CheckResult")
    fun initTopRadiusImageUrl(mContext: Context): RequestOptions {
        // The flags false, false, true, true are the mirror of the bottom variant's true, true,
        // false, false.
        val transform = CornerTransform(mContext, ArmsUtils.dip2px(mContext, 22f))
        transform.setExceptCorner(false, false, true, true)
        return RequestOptions().transform(transform)
    }

    @SuppressLint("CheckResult")
    fun initBottomRadiusImageUrl(mContext: Context): RequestOptions {
        val transform = CornerTransform(mContext, ArmsUtils.dip2px(mContext, 15f))
        transform.setExceptCorner(true, true, false, false)
        return RequestOptions().placeholder(R.drawable.ic_user_default).transform(transform)
    }

    @SuppressLint("CheckResult")
    fun initRadiusImageUrl(mContext: Context, radius: Float): RequestOptions {
        val transform = CornerTransform(mContext, ArmsUtils.dip2px(mContext, radius))
        // All four flags are false here, while the top and bottom variants each set two of them
        // true.
        transform.setExceptCorner(false, false, false, false)
        return RequestOptions().transform(transform)
    }
}
