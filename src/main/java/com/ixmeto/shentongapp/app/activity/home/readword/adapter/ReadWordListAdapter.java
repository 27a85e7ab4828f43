/*
 * Binds each RWLData row by loading the image at the item's detail URL into the row's
 * img_read_word view with Glide. The row layout is whichever resource id the caller passes to the
 * constructor.
 */
package com.ixmeto.shentongapp.app.activity.home.readword.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.bean.RWLData;

public class ReadWordListAdapter extends BaseQuickAdapter<RWLData, BaseViewHolder> {

    public ReadWordListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RWLData item) {
        Glide.with(mContext).load(item.getImgDetailUrl()).into((ImageView) helper.getView(R.id.img_read_word));
    }
}
