/*
 * Binds Music items to playlist rows. Each bind reads the playing index from MusicListContral, so
 * rows change only when the adapter rebinds them, for example after notifyDataSetChanged.
 */
package com.ixmeto.shentongapp.app.widget.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.music.Music;
import com.ixmeto.shentongapp.app.music.MusicListContral;

/**
 * Rows of the playlist dialog: the track name, a mark on the track playing
 * (MusicListContral.playIndex) and, when showVideo is on, a video mark on tracks with a video.
 */
public class MusicListDialogAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {
    private boolean showVideo = false;

    public MusicListDialogAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public void setShowVideo(Boolean showVideo) {
        // A null Boolean counts as off.
        this.showVideo = showVideo != null && showVideo;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Music item) {
        // The holder's adapter position is compared with playIndex, so the highlight falls on the
        // row at that index of this adapter's list.
        boolean playing = helper.getAdapterPosition() == MusicListContral.INSTANCE.getPlayIndex();
        TextView name = helper.getView(R.id.tv_music_list_name);
        name.setText(item.getCnName());
        name.setTextColor(playing ? Color.parseColor("#2E9BFF") : Color.parseColor("#333333"));
        ImageView state = helper.getView(R.id.img_music_list_state);
        state.setVisibility(playing ? View.VISIBLE : View.GONE);
        ImageView video = helper.getView(R.id.img_music_list_video);
        // A video mark needs both the switch and a non-empty video URL.
        video.setVisibility(showVideo && !item.getVideoUrl().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
