/*
 * Lists story episodes and, on a tap, hands the episodes to the music player and opens
 * MusicActivity. Each bind appends the item's Music to musicList, marks the row whose id matches
 * the track MusicService is playing, and sets a click listener. The click passes musicList and the
 * tapped position to MusicContral and resumes the service. It then clears the list and calls
 * notifyDataSetChanged, so the rebinds fill the list again and refresh the highlight.
 */
package com.ixmeto.shentongapp.app.activity.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.bean.YbbTellStory;
import com.ixmeto.shentongapp.app.common.Constant;
import com.ixmeto.shentongapp.app.music.Music;
import com.ixmeto.shentongapp.app.music.MusicActivity;
import com.ixmeto.shentongapp.app.music.MusicContral;
import com.ixmeto.shentongapp.app.music.MusicService;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;

import java.util.ArrayList;

public class TalkStoryAdapter extends BaseQuickAdapter<YbbTellStory, BaseViewHolder> {
    String playingId = "";
    private ArrayList<Music> musicList = new ArrayList<>();
    /**
     * Read once when the adapter is built. If no service exists then, this stays null, and the
     * later null checks skip both the resume and the playing-track lookup.
     */
    private MusicService instance = MusicService.getInstance();

    public TalkStoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, YbbTellStory item) {
        // Appended on every bind, including rebinds of the same row, so the list's size follows
        // how many binds happened since the last clear.
        musicList.add(new Music(item.getTellStoryId(), item.getAudioUrl(), item.getChName(), item.getEnName(), item.getCoverImageUrl(), "", ""));
        TextView tv = helper.getView(R.id.tv_talk_story);
        ImageView img = helper.getView(R.id.img_talk_story);
        // For example, issue 12 named X shows "第12期", then ten spaces, then X.
        helper.setText(R.id.tv_talk_story, "第" + item.getIsueNumber() + "期          " + item.getChName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constant.initService(mContext.getApplicationContext());
                MobclickAgent.onEvent(mContext, "c_recommend", "story");
                Intent intent = new Intent(mContext, MusicActivity.class);
                intent.putExtra("type", "1");
                MusicContral.INSTANCE.setMusicType("1");
                ArmsUtils.startActivity((Activity) mContext, intent);
                MusicContral.INSTANCE.updateMusicList(musicList, helper.getAdapterPosition());
                if (instance != null) {
                    instance.resume();
                }
                musicList.clear();
                notifyDataSetChanged();
            }
        });
        Music playMusic = null;
        if (instance != null) {
            playMusic = instance.getPlayMusic();
        }
        // playingId is overwritten only while the service has a track, so between tracks it keeps
        // the last id it saw.
        if (playMusic != null) {
            playingId = playMusic.getYearId();
        }
        if (playingId.equals(item.getTellStoryId())) {
            img.setImageResource(R.drawable.ic_talk_stroy_play);
            tv.setTextColor(mContext.getResources().getColor(R.color.text_light_blue));
        } else {
            img.setImageResource(R.drawable.ic_talk_pause);
            tv.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }
}
