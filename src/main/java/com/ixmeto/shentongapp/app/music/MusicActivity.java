/*
 * Player screen for MusicService. Once the service exists, the screen registers itself as the
 * service's PlayControl and fills its views from the current song. From then on the service's
 * callbacks drive it: song change, play state, position and duration. The buttons and the seek bar
 * call straight into the service, the mode button cycles PlayQueueManager's mode, and the collect
 * star goes through MusicPresenter, whose replies land in the MusicContract.View methods. The
 * static registered field ensures that only the instance holding the service's control hands it
 * back to NO_CONTROL when destroyed.
 */
package com.ixmeto.shentongapp.app.music;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.bean.LoveBean;
import com.ixmeto.shentongapp.app.activity.login.LoginActivity;
import com.ixmeto.shentongapp.app.base.BaseActivity;
import com.ixmeto.shentongapp.app.bean.CommonBean;
import com.ixmeto.shentongapp.app.common.AllConfig;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;
import com.ixmeto.shentongapp.app.widget.dialog.MusicListDialog;
import com.ixmeto.shentongapp.mvp.common.contract.MusicContract;
import com.ixmeto.shentongapp.mvp.common.presenter.MusicPresenter;

import java.util.HashMap;
import java.util.Locale;

/**
 * 音乐播放页：显示并控制 MusicService 当前的播放列表（故事 "type" "1" / 儿歌），儿歌可收藏。
 */
public class MusicActivity extends BaseActivity<MusicPresenter, MusicContract.View> implements MusicContract.View, PlayControl {

    /** Installed when this screen goes away: MusicService calls its PlayControl unchecked in next()/pre(). */
    private static final PlayControl NO_CONTROL = new PlayControl() {
        @Override public void changeMState() { }
        @Override public void changState() { }
        @Override public void changeMusic(Music music) { }
        @Override public void seekTo(int position) { }
        @Override public void setMax(int max) { }
    };
    /**
     * The MusicActivity currently set as the service's control, or null; all instances share this
     * field.
     */
    private static MusicActivity registered;
    /**
     * With 300 ms between tries this allows the first call plus 19 retries, so the screen stops
     * waiting for the service after about 5.7 s.
     */
    private static final int ATTACH_TRIES = 20;

    /**
     * Stays null until attachService finds the service; every use checks for null.
     */
    private MusicService service;
    private String type;
    /**
     * True while the user drags the seek bar. Position updates from the service are ignored during
     * the drag, so the thumb does not jump.
     */
    private boolean tracking;
    /**
     * The star state of the current song, as last read from the server or toggled on it.
     */
    private boolean collected;
    /**
     * Never reset, so the try limit covers the whole life of this screen.
     */
    private int attachTries;
    private MusicListDialog musicListDialog;

    private TextView tvTitle, tvEnName, tvCnName, tvLyric, tvCurrent, tvTotal, tvMode;
    private ImageView imgCover, imgPlay, imgCollect;
    private SeekBar sbProgress;

    /**
     * A single Runnable object, so every retry posts the same task.
     */
    private final Runnable attachTask = this::attachService;

    @Override
    protected MusicPresenter createPresenter() {
        return new MusicPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_music;
    }

    @Override
    protected boolean isNav() {
        return false;
    }

    @Override
    public void initView() {
        initTitle(this, "");
        showTitleBar(true, false, false);
        tvTitle = findViewById(R.id.title_tv);
        tvEnName = findViewById(R.id.tv_music_en_name);
        tvCnName = findViewById(R.id.tv_music_cn_name);
        tvLyric = findViewById(R.id.tv_music_lyric);
        tvCurrent = findViewById(R.id.tv_music_current);
        tvTotal = findViewById(R.id.tv_music_total);
        tvMode = findViewById(R.id.tv_music_mode);
        imgCover = findViewById(R.id.img_music_cover);
        imgPlay = findViewById(R.id.img_music_play);
        imgCollect = findViewById(R.id.img_music_collect);
        sbProgress = findViewById(R.id.sb_music_progress);

        // Null when the screen is opened from the notification or the float window; attachService
        // then takes the type from the service.
        type = getIntent().getStringExtra("type");

        imgPlay.setOnClickListener(v -> {
            if (service == null) return;
            // The icon does not change here; it follows when the service reports back through
            // changeMState or changState.
            if (service.isPlaying()) service.pause();
            else service.resume();
        });
        findViewById(R.id.img_music_next).setOnClickListener(v -> {
            if (service != null) service.next();
        });
        findViewById(R.id.img_music_pre).setOnClickListener(v -> {
            if (service != null) service.pre();
        });
        tvMode.setOnClickListener(v -> {
            // Cycles the index 0, 1, 2, 0: from 2, the next index is (2 + 1) % 3 = 0.
            PlayQueueManager.setModeIndex((PlayQueueManager.getModeIndex() + 1) % 3);
            showMode();
            // Shows the text that showMode has just set, so the toast names the new mode.
            showToast(tvMode.getText().toString());
        });
        findViewById(R.id.tv_music_list).setOnClickListener(v -> showMusicList());
        imgCollect.setOnClickListener(v -> toggleCollect());
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows the drag; the player does not seek until the thumb is
                // released.
                if (fromUser) tvCurrent.setText(formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                // Seeks once, to the final thumb position.
                if (service != null) service.seekTo(seekBar.getProgress());
            }
        });
        showMode();
        // type may still be null here, which shows the star; attachService corrects it once the
        // service's type is known.
        showCollectButton();
    }

    @Override
    public void initData() {
        attachService();
    }

    /** MusicContral starts/binds the service asynchronously, so it may appear a little later. */
    private void attachService() {
        service = MusicService.getInstance();
        if (service == null) {
            // Retries on the base class's handler. After the limit the screen stays without a
            // service, and the controls do nothing.
            if (++attachTries < ATTACH_TRIES) mHandler.postDelayed(attachTask, 300);
            return;
        }
        // Registered before the current song is read, so later changes reach this screen too.
        service.setPlayControl(this);
        registered = this;
        if (type == null) {
            // Opened from the notification or the float window: the service knows what plays.
            type = service.musicType;
            showCollectButton();
        }
        Music music = service.getPlayMusic();
        if (music != null) changeMusic(music);
        updatePlayButton();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored as the current intent, so later getIntent calls see these extras.
        setIntent(intent);
        String newType = intent.getStringExtra("type");
        // A new intent without "type" keeps the previous one.
        if (newType != null) {
            type = newType;
            showCollectButton();
        }
        if (service != null) {
            Music music = service.getPlayMusic();
            if (music != null) changeMusic(music);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the control back when another MusicActivity registered after this one. Before
        // attachService succeeds, service is null, and attachService does the registering.
        if (service != null && registered != this) {
            service.setPlayControl(this);
            registered = this;
        }
    }

    private boolean isStory() {
        // Only "1" is a story; null and every other value count as a nursery rhyme.
        return "1".equals(type);
    }

    private void showCollectButton() {
        // Collecting is a nursery-rhyme call (/nursery_rhyme/toggle/collect); stories have none.
        imgCollect.setVisibility(isStory() ? View.GONE : View.VISIBLE);
    }

    private void showMode() {
        // Any other mode shows the list-loop label.
        switch (PlayQueueManager.getPlayMode()) {
            case PlayQueueManager.PLAY_MODE_SINGLE:
                tvMode.setText("单曲循环");
                break;
            case PlayQueueManager.PLAY_MODE_RANDOM:
                tvMode.setText("随机播放");
                break;
            default:
                tvMode.setText("列表循环");
                break;
        }
    }

    private void showMusicList() {
        if (service == null) return;
        // Built once and reused; the list is refreshed from the service every time the dialog
        // opens.
        if (musicListDialog == null) musicListDialog = new MusicListDialog(this);
        musicListDialog.setMusicData(service.getMusicList());
        musicListDialog.setTvTitle(isStory() ? "故事列表" : "儿歌列表");
        musicListDialog.setShowVideo(!isStory());
        musicListDialog.showDialog();
    }

    private void toggleCollect() {
        // A logged-out user is sent to the login screen instead, and nothing is collected.
        if (!AllConfig.INSTANCE.isLogin()) {
            ArmsUtils.startActivity(this, LoginActivity.class);
            return;
        }
        Music music = service == null ? null : service.getPlayMusic();
        if (music == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("songId", music.getYearId());
        // The result arrives in onAddSongSuccess or onError.
        mPresenter.addFreeSong(map);
    }

    private void updatePlayButton() {
        boolean playing = service != null && service.isPlaying();
        imgPlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void updateCollectButton() {
        imgCollect.setImageResource(collected ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    private static String formatTime(int ms) {
        // Negative values show as 00:00 and partial seconds are dropped: 125999 ms becomes 125 s,
        // shown as "02:05". Minutes can go past 59, so one hour shows as "60:00".
        int s = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    // ---------------------------------------------------------------- PlayControl (MusicService)

    @Override
    public void changeMState() {
        updatePlayButton();
    }

    @Override
    public void changState() {
        updatePlayButton();
    }

    @Override
    public void changeMusic(Music music) {
        // Service callbacks can arrive while the screen is closing; in that case the views are
        // left as they are.
        if (music == null || isFinishing()) return;
        tvTitle.setText(music.getEnName());
        tvEnName.setText(music.getEnName());
        tvCnName.setText(music.getCnName());
        tvLyric.setText(music.getMusicLyric());
        Glide.with(this).load(music.getImgUrl()).placeholder(R.drawable.icon_title).centerCrop().into(imgCover);
        // The new song starts at 0; the real position and length arrive through seekTo and setMax.
        sbProgress.setProgress(0);
        tvCurrent.setText(formatTime(0));
        // Cleared before the server answers, so the last song's star is not shown. Stories and
        // logged-out users keep the star off.
        collected = false;
        updateCollectButton();
        updatePlayButton();
        if (!isStory() && AllConfig.INSTANCE.isLogin()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("songId", music.getYearId());
            mPresenter.getMusicLove(map);
        }
    }

    @Override
    public void seekTo(int position) {
        // A drag in progress takes precedence over the service's position.
        if (tracking) return;
        sbProgress.setProgress(position);
        tvCurrent.setText(formatTime(position));
    }

    @Override
    public void setMax(int max) {
        // Before the duration is known ExoPlayer reports C.TIME_UNSET, which the service's int cast turns into 1.
        if (max <= 1) return;
        sbProgress.setMax(max);
        tvTotal.setText(formatTime(max));
    }

    // ---------------------------------------------------------------- MusicContract.View

    @Override
    public void onAddSongSuccess(CommonBean commonBean) {
        // The server toggles the collection; the shown state was read from it for this song.
        collected = !collected;
        // Example: a lit star plus a successful call gives an unlit star and the
        // removed-from-collection toast.
        updateCollectButton();
        showToast(collected ? "收藏成功" : "已取消收藏");
    }

    @Override
    public void onMusicLoveSuccess(LoveBean loveBean) {
        if (loveBean == null) return;
        // The server's value replaces the cleared state that changeMusic set.
        collected = loveBean.is_collect();
        updateCollectButton();
    }

    @Override
    public void onMusicLyricSuccess(LyricBean lyricBean) {
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void onHandlerReceive(Message msg) {
    }

    @Override
    protected void onDestroy() {
        // Closes the list dialog before the activity goes away.
        if (musicListDialog != null) musicListDialog.hideDialog();
        // Only the instance that is still registered hands over NO_CONTROL. An older instance
        // destroyed after a newer one registered leaves the newer one's control in place.
        if (service != null && registered == this) {
            service.setPlayControl(NO_CONTROL);
            registered = null;
        }
        super.onDestroy();
    }
}
