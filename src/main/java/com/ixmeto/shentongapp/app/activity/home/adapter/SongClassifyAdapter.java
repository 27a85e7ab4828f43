/*
 * Supplies a BaseQuickAdapter over plain String items; the caller chooses the row layout id and an
 * optional starting list, and both are handed straight to the base class.
 */
package com.ixmeto.shentongapp.app.activity.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SongClassifyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SongClassifyAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {

    }
}
