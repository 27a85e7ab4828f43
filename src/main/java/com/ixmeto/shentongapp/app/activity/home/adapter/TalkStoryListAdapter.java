/*
 * Binds each story to a row showing its Chinese and English names and a circle-cropped cover image
 * loaded by Glide.
 */
package com.ixmeto.shentongapp.app.activity.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.bean.YbbTellStory;

public class TalkStoryListAdapter extends BaseQuickAdapter<YbbTellStory, BaseViewHolder> {
    public TalkStoryListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, YbbTellStory item) {
        helper.setText(R.id.tv_music_name, item.getChName());
        helper.setText(R.id.tv_music_name_engilsh, item.getEnName());
        ImageView imgMusicLock = helper.getView(R.id.img_music_lock);
        ImageView imgTalkTitle = helper.getView(R.id.img_talk_title);
        Glide.with(mContext).load(item.getCoverImageUrl()).circleCrop().into(imgTalkTitle);
        // The lock icon is hidden on every bind, so no row of this list ever shows it, whether
        // recycled or not.
        imgMusicLock.setVisibility(View.GONE);
    }
}
