/*
 * Binds each PCLData row of a list to its course name and a cover picture. Glide loads the picture
 * as a bitmap and passes it through a CornerTransform with a 15 dp radius. A placeholder shows
 * until the picture arrives, and the result is cached on disk.
 */
package com.ixmeto.shentongapp.app.activity.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.bean.PCLData;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;
import com.ixmeto.shentongapp.app.utils.glide.CornerTransform;

import java.util.List;

public class ParChildListAdapter extends BaseQuickAdapter<PCLData, BaseViewHolder> {

    public ParChildListAdapter(int layoutResId, @Nullable List<PCLData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PCLData item) {
        TextView textView = helper.getView(R.id.tv_pc_course_name);
        textView.setText(item.getChildCourseName());
        ImageView imageView = helper.getView(R.id.img_pc_course);
        // A new transform is built on every bind. dip2px converts the 15 dp radius to pixels for
        // the current screen density, and setExceptCorner gets the same flags that StarBabyAdapter
        // uses.
        CornerTransform transformation = new CornerTransform(mContext, ArmsUtils.dip2px(mContext, 15));
        transformation.setExceptCorner(false, false, true, true);
        RequestOptions requestOptions = new RequestOptions().transform(transformation);
        Glide.with(mContext).asBitmap()
                .load(item.getPicUrl())
                .apply(requestOptions)
                .placeholder(R.drawable.ic_placeholder_pc_course)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
