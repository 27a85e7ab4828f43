/*
 * Binds each PCData to one course card: the course name is set as text and the cover picture is
 * loaded as a bitmap with a corner transform, a placeholder and full disk caching. HomeAdapter
 * fills it with setNewData and shows it in a horizontal list.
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
import com.ixmeto.shentongapp.app.activity.home.bean.PCData;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;
import com.ixmeto.shentongapp.app.utils.glide.CornerTransform;

import java.util.List;

public class ParChildAdapter extends BaseQuickAdapter<PCData, BaseViewHolder> {
    public ParChildAdapter(int layoutResId, @Nullable List<PCData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PCData item) {

        TextView tvName;
        tvName = helper.getView(R.id.tv_pc_course_name);
        ImageView imageView = helper.getView(R.id.img_pc_course);

        tvName.setText(item.getChildCourseName());

        // The 15 dp radius is converted to pixels for the current screen density before it reaches
        // the transform.
        CornerTransform transformation = new CornerTransform(mContext,
                ArmsUtils.dip2px(mContext, 15));

        transformation.setExceptCorner(false,
                false,
                true,
                true);

        RequestOptions options = new RequestOptions()
                .transform(transformation);

        // DiskCacheStrategy.ALL keeps both the fetched picture and the transformed result on disk,
        // so rebinding the same URL can reuse them instead of fetching again.
        Glide.with(mContext).asBitmap()
                .load(item.getPicUrl())
                .apply(options)
                .placeholder(R.drawable.ic_placeholder_pc_course)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
