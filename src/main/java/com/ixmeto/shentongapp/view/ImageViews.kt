/*
 * Glide-based ImageView extensions that load a URL into the receiving view with a placeholder
 * drawable. The variants either show the image as is, crop it to a circle, or round its corners
 * through a configurable transform.
 */
package com.ixmeto.shentongapp.view

import android.annotation.SuppressLint
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixmeto.shentongapp.R
import com.ixmeto.shentongapp.app.utils.ArmsUtils
import com.ixmeto.shentongapp.app.utils.glide.CornerTransform

fun ImageView.loadUrl(
    url: String,
    @DrawableRes placeHolder: Int = R.drawable.ic_placeholder_banner
) {
    Glide.with(context)
        .load(url)
        .placeholder(placeHolder)
        .into(this)
}

fun ImageView.loadCircleUrl(
    url: String,
    @DrawableRes placeHolder: Int = R.drawable.ic_placeholder_banner
) {
    Glide.with(context)
        .load(url)
        .circleCrop()
        .placeholder(placeHolder)
        .into(this)
}

/**
 * 圆角图片
 */
@SuppressLint("CheckResult")
fun ImageView.loadRadiusImg(
    url: String?,
    @DrawableRes placeHolder: Int = R.drawable.ic_placeholder_banner,
    radius: Float = 20f,
    topLeft: Boolean = false,
    topRight: Boolean = false,
    bottomLeft: Boolean = false,
    bottomRight: Boolean = false
) {
    // The radius is given in dp and converted to pixels before it reaches CornerTransform, so the
    // default of 20 scales with screen density.
    val cornerTransform = CornerTransform(context, ArmsUtils.dip2px(context, radius))
    //设置哪些角不使用圆角
    cornerTransform.setExceptCorner(topLeft, topRight, bottomLeft, bottomRight)
    val options: RequestOptions = RequestOptions()
        .transform(cornerTransform)

    // Unlike the other two helpers, url may be null here.
    Glide.with(context)
        .asBitmap()
        .apply(options)
        .load(url)
        .placeholder(placeHolder)
        .into(this)
}
