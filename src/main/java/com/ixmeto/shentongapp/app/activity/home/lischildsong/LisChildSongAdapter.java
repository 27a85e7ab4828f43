/*
 * Fills one list row per ChildSong for a BaseQuickAdapter built with the row layout id passed in.
 * The row shows the English and Chinese names, loads the thumbnail with Glide into the title
 * image, and sets the lock icon from the song's unlock flag.
 */
package com.ixmeto.shentongapp.app.activity.home.lischildsong;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.bean.ChildSong;

public class LisChildSongAdapter extends BaseQuickAdapter<ChildSong, BaseViewHolder> {

    public LisChildSongAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChildSong item) {
        helper.setText(R.id.tv_music_name, item.getEn_name());
        helper.setText(R.id.tv_music_name_cn, item.getZh_name());
        ImageView imgTalkTitle = helper.getView(R.id.img_talk_title);
        ImageView ivLock = helper.getView(R.id.img_music_lock);
        // The placeholder drawable shows until the thumbnail loads, and centerCrop fills the image
        // view.
        Glide.with(mContext).load(item.getThumb_img()).placeholder(R.drawable.icon_title).centerCrop().into(imgTalkTitle);
        // Both branches set visibility because rows are recycled and could keep the state of an
        // earlier item; INVISIBLE keeps the icon's space so the layout does not shift.
        if(item.is_unlock()){
            ivLock.setVisibility(View.INVISIBLE);
        }else{
            ivLock.setVisibility(View.VISIBLE);
        }
    }
}
