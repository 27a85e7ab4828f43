package com.ixmeto.shentongapp.app.activity.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.b_2;
import com.bumptech.glide.r.h_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.bean.PCData;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;
import com.ixmeto.shentongapp.app.utils.glide.CornerTransform;

import java.util.List;

/**
 * Binds one parent-child course card: its name and a rounded cover picture.
 */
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

        // A 15 dp radius converted to pixels, so the corners look the same on every screen
        // density.
        CornerTransform transformation = new CornerTransform(mContext,
                ArmsUtils.dip2px(mContext, 15));

        transformation.setExceptCorner(false,
                false,
                true,
                true);

        h_2 options = new h_2()
                .O0(transformation);

        b_2.D(mContext).m()
                .i(item.getPicUrl())
                .j(options)
                .B0(R.drawable.ic_placeholder_pc_course)
                .r(com.bumptech.glide.load.p.j_2.a)
                .n1(imageView);
    }
}
