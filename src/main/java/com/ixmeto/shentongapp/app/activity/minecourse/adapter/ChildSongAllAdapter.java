/*
 * Binds each ChildSong row to its two name texts, a circular thumbnail and a video button. A tap
 * on the button turns the adapter's whole data list into Video entries for the player. The list is
 * handed to VideoContral before VideoActivity starts, and the tapped row's layout position is
 * passed as the start index, so that position must line up with the order of getData().
 */
package com.ixmeto.shentongapp.app.activity.minecourse.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.bean.ChildSong;
import com.ixmeto.shentongapp.app.activity.video.VideoActivity;
import com.ixmeto.shentongapp.app.activity.video.VideoContral;
import com.ixmeto.shentongapp.app.music.Video;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildSongAllAdapter extends BaseQuickAdapter<ChildSong, BaseViewHolder> {

    private String lisChildSong = "";
    /**
     * One list is shared by every row of this adapter. It is cleared on each bind and rebuilt on
     * each click, so only its contents right after a click are meaningful.
     */
    ArrayList<Video> videoList = new ArrayList<>();

    public ChildSongAllAdapter(int layoutResId, String lisChildSong) {
        super(layoutResId);
        this.lisChildSong = lisChildSong;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChildSong item) {

        videoList.clear();
        holder.setText(R.id.tv_music_name, item.getEn_name());
        holder.setText(R.id.tv_music_name_en, item.getZh_name());
        ImageView imgTitle = holder.getView(R.id.img_talk_title);
        ImageView imgVideo = holder.getView(R.id.img_video);
        ImageView imgLock = holder.getView(R.id.img_music_lock);

        // Glide shows the placeholder until the thumbnail loads, and circleCrop clips the image to
        // a circle.
        Glide.with(mContext)
                .load(item.getThumb_img())
                .placeholder(R.drawable.icon_title)
                .circleCrop()
                .into(imgTitle);
        imgLock.setVisibility(View.GONE);
        imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                videoList.clear();
                List<ChildSong> list = getData();
                // One Video is built per song, in data order, with 0 as the last constructor
                // argument for every entry. For example, with the list starting at position 0,
                // tapping the third of five rows sends playIndex 2 together with a five-entry
                // list.
                for (int i = 0; i < list.size(); i++) {
                    ChildSong childSong = list.get(i);
                    Video model = new Video(childSong.getSong_id(), childSong.getVideo(), childSong.getZh_name(),
                            childSong.getThumb_img(), 0);
                    videoList.add(model);
                }

                Intent intent = new Intent(mContext, VideoActivity.class);
                intent.putExtra("playIndex", holder.getLayoutPosition());
                intent.putExtra("name", item.getZh_name());
                // The list is set on the controller before the empty check, so it is set even when
                // it has no entries; in that case only a toast is shown and no activity starts.
                VideoContral.INSTANCE.setVideoListData(videoList);

                if (videoList.isEmpty()) {
                    ToastUtils.show(mContext.getString(R.string.videonull));
                } else {
                    // mContext is cast to Activity here, so the adapter must be given an Activity
                    // context.
                    ArmsUtils.startActivity((Activity) mContext, intent);
                }

            }
        });

        imgVideo.setVisibility(View.VISIBLE);
    }
}
