/*
 * Binds each QueueBean to one list row: the view count, stage date and the English and Chinese
 * sentences go into text views, and the item's image is loaded into the row's ImageView by Glide.
 */
package com.ixmeto.shentongapp.app.activity.home.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.bean.QueueBean;

public class DailyquotoBeforeAdapter extends BaseQuickAdapter<QueueBean, BaseViewHolder> {

    public DailyquotoBeforeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QueueBean item) {

        // Appending an empty string turns the count into text, so the CharSequence overload of
        // setText is used and the value is never read as a string resource id.
        helper.setText(R.id.tv_watch_num, item.getPv() + "");
        helper.setText(R.id.tv_data_title, item.getStage_date());
        helper.setText(R.id.tv_en_msg, item.getEn_sentence());
        helper.setText(R.id.tv_ch_msg, item.getCh_sentence());

        ImageView imageView = helper.getView(R.id.img_daily_quote);
        Glide.with(mContext)
                .load(item.getImg())
                .placeholder(R.drawable.ic_placeholder_icon)
                .into(imageView);
    }
}
