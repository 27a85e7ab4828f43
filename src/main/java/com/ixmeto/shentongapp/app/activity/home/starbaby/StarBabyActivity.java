/*
 * Plays a video from the "videoUrl" intent extra through a PlayAudioProgressRelativaLayout that is
 * attached to the screen's PlayerView. initView sets the title bar, pauses the shared MusicService
 * if one exists, wires the player view and starts playback. From then on the activity lifecycle
 * drives that same layout object: onPause stops it, onResume plays it again and onDestroy releases
 * it. The back button closes the screen through ViewManager.
 */
package com.ixmeto.shentongapp.app.activity.home.starbaby;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.base.BaseActivity;
import com.ixmeto.shentongapp.app.base.BasePresenterImpl;
import com.ixmeto.shentongapp.app.base.ViewManager;
import com.ixmeto.shentongapp.app.music.MusicService;
import com.ixmeto.shentongapp.app.widget.record.PlayAudioProgressRelativaLayout;

public class StarBabyActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_user_skip)
    TextView tvUserSkip;
    @BindView(R.id.pv_star_baby)
    PlayerView pvStarBaby;
    @BindView(R.id.pr_star_baby)
    PlayAudioProgressRelativaLayout playAudioProgressRelativaLayout;
    SimpleExoPlayer player;

    @Override
    public int getLayoutId() {
        return R.layout.activity_star_baby;
    }

    @Override
    protected BasePresenterImpl createPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    protected boolean isNav() {
        return false;
    }

    @Override
    public void showErrorMessage(String message) {
    }

    @Override
    public void initView() {

        StarBabyActivity.this.initTitle(this, getString(R.string.starbaby_title));
        StarBabyActivity.this.showTitleBar(true, false, false);
        // MusicService.getInstance() can return null when no music service instance exists, so
        // background music is paused only when there is one. This keeps it from sounding over the
        // video.
        if (MusicService.getInstance() != null) {
            MusicService.getInstance().pause();
        }
        String videoUrl = getIntent().getStringExtra("videoUrl");
        // The player is only given a source when the extra is present.
        playAudioProgressRelativaLayout.setPlayerView(pvStarBaby);
        if (videoUrl != null) {
            playAudioProgressRelativaLayout.setUrl(videoUrl).build();
        }
        playAudioProgressRelativaLayout.play();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset below make the release run once. After it, the onPause and
        // onResume guards skip the released layout.
        if (playAudioProgressRelativaLayout != null) {
            playAudioProgressRelativaLayout.onDestory();
            playAudioProgressRelativaLayout = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here pairs with play in onResume, so playback halts while the screen is hidden
        // and restarts when it comes back.
        if (playAudioProgressRelativaLayout != null) {
            playAudioProgressRelativaLayout.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playAudioProgressRelativaLayout != null) {
            playAudioProgressRelativaLayout.play();
        }
    }
}
