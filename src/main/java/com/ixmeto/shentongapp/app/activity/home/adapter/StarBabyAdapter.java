/*
 * Shows each LucidaBaby as a card with the child's name, a class label and a photo, and opens
 * StarBabyActivity with that child's video when the card is tapped. convert does all the work on
 * each bind. It picks the label style from the class flag and loads the photo through Glide with a
 * 15 dp corner transform. It then attaches a fresh click listener that logs an analytics event
 * before starting the activity.
 */
package com.ixmeto.shentongapp.app.activity.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.bean.LucidaBaby;
import com.ixmeto.shentongapp.app.activity.home.starbaby.StarBabyActivity;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;
import com.ixmeto.shentongapp.app.utils.glide.CornerTransform;

import java.util.List;

public class StarBabyAdapter extends BaseQuickAdapter<LucidaBaby, BaseViewHolder> {
    public StarBabyAdapter(int layoutResId, @Nullable List<LucidaBaby> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, LucidaBaby item) {
        TextView tvBabyName = helper.getView(R.id.tv_baby_name);
        tvBabyName.setText(item.getBabyName());
        ImageView imgBaby = helper.getView(R.id.img_baby);
        TextView tvClassName = helper.getView(R.id.tv_class_name);
        // Flags 1, 2 and 3 each set the label text, text colour and background together. Any other
        // value skips all three setters, so a recycled row keeps the label of whichever item it
        // showed before.
        switch (item.getClassFlag()) {
            case 1:
                tvClassName.setText("芽芽班");
                tvClassName.setTextColor(ArmsUtils.getResources(mContext).getColor(R.color.text_yaya));
                tvClassName.setBackgroundResource(R.drawable.shape_baby_star_ya_lable);
                break;
            case 2:
                tvClassName.setText("苗苗班");
                tvClassName.setTextColor(ArmsUtils.getResources(mContext).getColor(R.color.text_miao));
                tvClassName.setBackgroundResource(R.drawable.shape_baby_star_miao_lable);
                break;
            case 3:
                tvClassName.setText("果果班");
                tvClassName.setTextColor(ArmsUtils.getResources(mContext).getColor(R.color.text_guoguo));
                tvClassName.setBackgroundResource(R.drawable.shape_baby_star_guo_lable);
                break;
        }
        CornerTransform transformation = new CornerTransform(mContext, ArmsUtils.dip2px(mContext, 15));
        transformation.setExceptCorner(false, false, true, true);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_user_default).transform(transformation);
        // The placeholder set after apply overrides ic_user_default from the options, so
        // ic_placeholder_starbaby is what shows while loading. RESOURCE caches only the
        // transformed bitmap on disk, not the downloaded source.
        Glide.with(mContext).asBitmap()
                .load(item.getPicUrl())
                .apply(options)
                .placeholder(R.drawable.ic_placeholder_starbaby)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .into(imgBaby);
        // Setting the listener on every bind replaces the previous one, so a tap always uses the
        // item now shown in this row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext,"c_recommend","childshow");
                // mContext is cast to Activity below. The adapter must be attached with
                // an Activity context, or a tap throws ClassCastException.
                Intent intent = new Intent(mContext, StarBabyActivity.class);
                intent.putExtra("videoUrl",item.getVideoUrl());
                ArmsUtils.startActivity((Activity) mContext, intent);
            }
        });
    }
}
