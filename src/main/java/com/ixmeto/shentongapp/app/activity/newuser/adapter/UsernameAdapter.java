/*
 * Binds one name cell, showing the English and Chinese forms, and highlights the cell whose
 * English name equals the one stored in NewUserConfig.
 */
package com.ixmeto.shentongapp.app.activity.newuser.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.newuser.bean.NameTemplate;
import com.ixmeto.shentongapp.app.common.NewUserConfig;

import java.util.List;

public class UsernameAdapter extends BaseQuickAdapter<NameTemplate, BaseViewHolder> {

    /**
     * The selected English name, re-read on every bind.
     */
    String selectedName = "";

    public UsernameAdapter(int layoutResId, @Nullable List<NameTemplate> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NameTemplate item) {
        // Read on each bind, so that after a tap the notifyDataSetChanged calls in
        // UserMoreNameAdapter repaint every cell against the new choice.
        selectedName = NewUserConfig.INSTANCE.getName();
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvMean = helper.getView(R.id.tv_mean);
        tvMean.setText(item.getNameCh());
        tvName.setText(item.getNameEng());

        // Registers tv_name as a child-click target, which is what fires the item-child click
        // listener that UserMoreNameAdapter sets.
        helper.addOnClickListener(R.id.tv_name);

        if (item.getNameEng().equals(selectedName)) {
            tvName.setTextColor(Color.WHITE);
            tvName.setBackgroundResource(R.drawable.bg_login_lightblue);
        } else {
            // Both branches set text colour and background, because a recycled view would
            // otherwise keep the previous cell's styling.
            tvName.setTextColor(Color.parseColor("#384A74"));
            tvName.setBackgroundResource(R.drawable.bg_login_gray);
        }
    }

}
