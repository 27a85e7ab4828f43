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
import com.ixmeto.shentongapp.app.activity.home.bean.PCLData;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;
import com.ixmeto.shentongapp.app.utils.glide.CornerTransform;

import java.util.List;

/**
 * Binds each PCLData to a course row: the child course name as text and the picture URL into
 * img_pc_course, with rounded corners and a course placeholder.
 */
public class ParChildListAdapter extends BaseQuickAdapter<PCLData, BaseViewHolder> {

    public ParChildListAdapter(int layoutResId, @Nullable List<PCLData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PCLData item) {
        TextView textView = (TextView) helper.getView(R.id.tv_pc_course_name);
        textView.setText(item.getChildCourseName());
        ImageView imageView = (ImageView) helper.getView(R.id.img_pc_course);
        // The corner radius is given as 15 dp and passed through ArmsUtils.dip2px rather than
        // written as a raw pixel count.
        CornerTransform transformation = new CornerTransform(mContext, ArmsUtils.dip2px(mContext, 15));
        // These corner flags match StarBabyAdapter, so both lists' pictures share one shape;
        // change them together.
        transformation.setExceptCorner(false, false, true, true);
        h_2 requestOptions = new h_2().O0(transformation);
        b_2.D(mContext).m()
                .i(item.getPicUrl())
                .j(requestOptions)
                .B0(R.drawable.ic_placeholder_pc_course)
                .r(com.bumptech.glide.load.p.j_2.a)
                .n1(imageView);
    }
}
