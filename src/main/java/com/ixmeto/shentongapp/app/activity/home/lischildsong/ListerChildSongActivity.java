/*
 * Lists children's songs under two tabs, songs and videos, and handles unlocking. initData asks
 * the presenter for the list, and each success fills the song tab with every song and the video
 * tab with only the unlocked ones. Tapping an unlocked song plays the unlocked set. A guest is
 * sent to login, and a logged-in user gets the share dialog. unlockSongId carries the tapped song
 * from onSongClick to the dialog's onSuccess, which requests the unlock. Both the unlock success
 * and every onRestart reload the list.
 */
package com.ixmeto.shentongapp.app.activity.home.lischildsong;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.bean.ChildSong;
import com.ixmeto.shentongapp.app.activity.bean.ListerChildSongBean;
import com.ixmeto.shentongapp.app.activity.login.LoginActivity;
import com.ixmeto.shentongapp.app.activity.minecourse.adapter.ChildSongAllAdapter;
import com.ixmeto.shentongapp.app.base.BaseActivity;
import com.ixmeto.shentongapp.app.bean.CommonBean;
import com.ixmeto.shentongapp.app.common.AllConfig;
import com.ixmeto.shentongapp.app.common.Constant;
import com.ixmeto.shentongapp.app.music.Music;
import com.ixmeto.shentongapp.app.music.MusicActivity;
import com.ixmeto.shentongapp.app.music.MusicContral;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;
import com.ixmeto.shentongapp.app.widget.dialog.LisChildSongShareDialog;
import com.ixmeto.shentongapp.mvp.common.contract.ListerChildSongContract;
import com.ixmeto.shentongapp.mvp.common.presenter.ListerChildSongPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 儿歌列表：未解锁的儿歌分享后解锁（/nursery_rhyme/unlock/{songId}），已解锁的在音乐播放页播放；
 * "儿歌视频"页列出已解锁儿歌的视频（ChildSongAllAdapter → VideoActivity）。
 */
public class ListerChildSongActivity extends BaseActivity<ListerChildSongPresenter, ListerChildSongContract.View>
        implements ListerChildSongContract.View {

    /** MusicContral / MusicActivity "type" of children's songs ("1" is the talk story). */
    private static final String MUSIC_TYPE_SONG = "2";

    /**
     * Holds every song, locked or not; unlockedSongs filters it for playback and for the video
     * tab.
     */
    private LisChildSongAdapter songAdapter;
    private ChildSongAllAdapter videoAdapter;
    private LisChildSongShareDialog shareDialog;
    private RecyclerView rvSong, rvVideo;
    private TextView tvTabAudio, tvTabVideo;
    /**
     * Set in onSongClick just before the dialog opens and read by its onSuccess; empty until then.
     */
    private String unlockSongId = "";

    @Override
    protected ListerChildSongPresenter createPresenter() {
        return new ListerChildSongPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lister_child_song;
    }

    @Override
    protected boolean isNav() {
        return false;
    }

    @Override
    public void initView() {
        initTitle(this, "听儿歌");
        showTitleBar(true, false, false);
        rvSong = findViewById(R.id.rv_child_song);
        rvVideo = findViewById(R.id.rv_child_song_video);
        tvTabAudio = findViewById(R.id.tv_song_tab_audio);
        tvTabVideo = findViewById(R.id.tv_song_tab_video);

        songAdapter = new LisChildSongAdapter(R.layout.item_lister_child_song_song);
        rvSong.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvSong.setAdapter(songAdapter);
        songAdapter.setOnItemClickListener((adapter, view, position) -> onSongClick(songAdapter.getData().get(position)));

        videoAdapter = new ChildSongAllAdapter(R.layout.item_lister_child_song_video, "");
        rvVideo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvVideo.setAdapter(videoAdapter);

        tvTabAudio.setOnClickListener(v -> showTab(false));
        tvTabVideo.setOnClickListener(v -> showTab(true));

        // One dialog per activity; setShare refills it before each showing.
        shareDialog = new LisChildSongShareDialog(this);
        shareDialog.setLisShareCallBack(new LisChildSongShareDialog.LisShareCallBack() {
            @Override
            public void onSuccess() {
                // Called when a share button is tapped: the song is unlocked for this user.
                shareDialog.hideDialog();
                HashMap<String, Object> map = new HashMap<>();
                map.put("songId", unlockSongId);
                // The reply reaches onLisChildLockSuccess, which reloads the list.
                mPresenter.getLisChildLockData(map);
            }

            @Override
            public void Error() {
            }
        });
    }

    /**
     * true shows the video list and gives its tab 0xFF4A90E2 and the audio tab 0xFF999999; false
     * does the reverse.
     */
    private void showTab(boolean video) {
        rvSong.setVisibility(video ? View.GONE : View.VISIBLE);
        rvVideo.setVisibility(video ? View.VISIBLE : View.GONE);
        tvTabAudio.setTextColor(video ? 0xFF999999 : 0xFF4A90E2);
        tvTabVideo.setTextColor(video ? 0xFF4A90E2 : 0xFF999999);
    }

    private void onSongClick(ChildSong song) {
        // The unlock check comes first, so an unlocked song plays even for a guest. Only locked
        // songs need login and then sharing.
        if (song.is_unlock()) {
            play(song);
        } else if (!AllConfig.INSTANCE.isLogin()) {
            // Unlocking is per user: a guest logs in first.
            ArmsUtils.startActivity(this, LoginActivity.class);
        } else {
            unlockSongId = song.getSong_id();
            // The dialog shows the song's Chinese name and cover image; the second text is left
            // empty.
            shareDialog.setShare(song.getZh_name(), "", song.getThumb_img());
            shareDialog.showDialog();
        }
    }

    /** Plays the unlocked songs, starting at the tapped one. */
    private void play(ChildSong song) {
        // Only unlocked songs are queued, so the start is the tapped song's place among them. With
        // unlocked A, C and E and C tapped, index becomes 1.
        List<Music> musicList = new ArrayList<>();
        int index = 0;
        for (ChildSong s : unlockedSongs()) {
            // index takes the list size before the add, which is where the matching song lands.
            // With no match, playback starts at 0.
            if (s.getSong_id().equals(song.getSong_id())) index = musicList.size();
            musicList.add(new Music(s.getSong_id(), s.getAudio(), s.getEn_name(), s.getZh_name(),
                    s.getThumb_img(), s.getVideo(), s.getLyric()));
        }
        Constant.initService(getApplicationContext());
        // The same type goes to MusicContral and to the intent, so the controller and the player
        // page both treat the queue as songs.
        MusicContral.INSTANCE.setMusicType(MUSIC_TYPE_SONG);
        MusicContral.INSTANCE.updateMusicList(musicList, index);
        Intent intent = new Intent(this, MusicActivity.class);
        intent.putExtra("type", MUSIC_TYPE_SONG);
        ArmsUtils.startActivity(this, intent);
    }

    /**
     * Keeps adapter order, so the queue and the video tab follow the song list's order.
     */
    private List<ChildSong> unlockedSongs() {
        List<ChildSong> list = new ArrayList<>();
        for (ChildSong s : songAdapter.getData()) {
            if (s.is_unlock()) list.add(s);
        }
        return list;
    }

    @Override
    public void initData() {
        // The presenter picks the guest or the user list by AllConfig.isLogin.
        mPresenter.getLisChildSongData(new HashMap<>());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the login screen or the player: the lock state may have changed.
        initData();
    }

    @Override
    public void onHandlerReceive(Message msg) {
    }

    @Override
    public void onLisChildSongSuccess(ListerChildSongBean bean) {
        songAdapter.setNewData(bean.getList());
        // Rebuilt from the data just set, so after each load the video tab lists exactly the
        // unlocked songs.
        videoAdapter.setNewData(unlockedSongs());
    }

    @Override
    public void onLisChildLockSuccess(CommonBean bean) {
        showToast("解锁成功");
        // Reloads so the newly unlocked song shows its new state.
        initData();
    }

    @Override
    public void onLisChildPaySuccess(ListerChildSongBean bean) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    protected void onDestroy() {
        // Hides the dialog before the activity goes, so its window does not outlive the activity.
        if (shareDialog != null) shareDialog.hideDialog();
        super.onDestroy();
    }
}
