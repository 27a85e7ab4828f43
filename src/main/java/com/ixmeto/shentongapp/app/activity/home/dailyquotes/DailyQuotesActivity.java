/*
 * Shows one daily sentence with its picture, English and Chinese text, pv count, date and audio,
 * and offers sentence history and sharing. initData asks the presenter for a sentence and
 * onDailyQueueSuccess stores the reply in dailySentence. changeShow then draws it, starts its
 * audio and copies the fields used for sharing. Returning from the history screen with a chosen id
 * repeats that request. Two dialogs handle sharing: one sends a link through shareWx to either of
 * two targets, and the other, opened by a long press on the picture, shares or saves the image.
 * Pause, resume and destroy stop, replay and tear down the audio player.
 */
package com.ixmeto.shentongapp.app.activity.home.dailyquotes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.android.exoplayer2.ui.PlayerView;
import com.umeng.analytics.MobclickAgent;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.HomeSysConfig;
import com.ixmeto.shentongapp.app.activity.home.bean.DailyQueueBean;
import com.ixmeto.shentongapp.app.activity.home.bean.DailyQueueListBean;
import com.ixmeto.shentongapp.app.activity.home.bean.GoldenSentence;
import com.ixmeto.shentongapp.app.base.BaseActivity;
import com.ixmeto.shentongapp.app.base.ViewManager;
import com.ixmeto.shentongapp.app.music.MusicService;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;
import com.ixmeto.shentongapp.app.utils.DateUtil;
import com.ixmeto.shentongapp.app.utils.GlideUtil;
import com.ixmeto.shentongapp.app.utils.wx.ImageUtil;
import com.ixmeto.shentongapp.app.utils.wx.WxShareUtils;
import com.ixmeto.shentongapp.app.widget.OnNoDoubleClickListener;
import com.ixmeto.shentongapp.app.widget.dialog.AllAdapterDialog;
import com.ixmeto.shentongapp.app.widget.record.PlayAudioProgressRelativaLayout;
import com.ixmeto.shentongapp.app.widget.record.RecordRelativaLayout;
import com.ixmeto.shentongapp.mvp.common.contract.DailyQueuesContract;
import com.ixmeto.shentongapp.mvp.common.presenter.DailyQueuePresenter;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Objects;

public class DailyQuotesActivity extends BaseActivity<DailyQueuePresenter,
        DailyQueuesContract.View> implements DailyQueuesContract.View {


    @BindView(R.id.img_word)
    ImageView imgWord;
    @BindView(R.id.tv_english)
    TextView tvEnglish;
    @BindView(R.id.tv_china)
    TextView tvChina;
    @BindView(R.id.img_watch_people)
    ImageView imgWatchPeople;
    @BindView(R.id.tv_watch_people)
    TextView tvWatchPeople;
    @BindView(R.id.pap_daily)
    PlayAudioProgressRelativaLayout papDaily;
    @BindView(R.id.tv_time_quote)
    TextView tvTimeQuote;
    @BindView(R.id.tv_user_skip)
    TextView tvUserSkip;
    @BindView(R.id.tv_queue_before)
    TextView tvQueueBefore;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.img_play_audio)
    ImageView imgPlayAudio;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.rl_play_audio)
    RelativeLayout rlPlayAudio;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.pv_daily_quotes)
    PlayerView pvDailyQuotes;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_record)
    RecordRelativaLayout rlRecord;
    @BindView(R.id.textview)
    TextView textview;
    private AllAdapterDialog allAdapterDialog;
    private LinearLayout llShareFriend;
    private LinearLayout llShareWx;
    private AllAdapterDialog imgShareDialog;
    /**
     * Null until the first successful reply and replaced by each later one. changeShow and the
     * image share actions check it before use.
     */
    GoldenSentence dailySentence;

    /**
     * Fixed description text sent with both link shares; title, imgUrl and id below are filled
     * from the current sentence by changeShow.
     */
    private String content = "每日一句，让宝贝爱上开口说英语";
    private String title;
    private String imgUrl;
    private String id;

    @Override
    protected DailyQueuePresenter createPresenter() {
        return new DailyQueuePresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_daily_quotes;
    }


    @Override
    protected boolean isNav() {
        return false;
    }

    @Override
    public void initData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Asks for sentence_id "0" on start; nothing is drawn until onDailyQueueSuccess delivers
        // the reply.
        hashMap.put("sentence_id", "0");
        mPresenter.getDailyQueueData(hashMap);
    }

    @SuppressLint("SetTextI18n")
    private void changeShow() {
        if (dailySentence != null) {
            tvEnglish.setText(dailySentence.getEn_sentence());
            tvChina.setText(dailySentence.getCh_sentence());
            // requireNonNull throws NullPointerException if the sentence has no image. The same
            // holds for the audio URL below, so both must be present in every reply.
            GlideUtil.INSTANCE.initImageUrl(getContext(), Objects.requireNonNull(dailySentence.getImg()))
                    .into(imgWord);
            // Appending "" turns the value into a String, so setText takes the text overload
            // rather than treating a number as a resource id.
            tvWatchPeople.setText(dailySentence.getPv() + "");
            // Every render rebuilds the player with the new audio URL and starts playing it right
            // away.
            papDaily.setUrl(Objects.requireNonNull(dailySentence.getAudio())).build();
            papDaily.play();
            tvTimeQuote.setText(DateUtil.getDateTimestampToDay(dailySentence.getStage_date())+"");
            rlRecord.setRefText(dailySentence.getEn_sentence());

            // Cached so the share listeners send the sentence currently on screen.
            title = dailySentence.getEn_sentence();
            imgUrl = dailySentence.getImg();
            id = dailySentence.getSentence_id();
        }
    }

    @Override
    public void initView() {

        initTitle(this, getResources().getString(R.string.dailyQuotes_title));
        showTitleBar(true, false, false);
        papDaily.setPlayerView(pvDailyQuotes);
        // Pausing the background music service keeps it from playing over the sentence audio.
        if (MusicService.getInstance() != null) {
            MusicService.getInstance().pause();
        }
        rlRecord.setShowAudio(false);
        tvQueueBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(DailyQuotesActivity.this,"c_icon_home","sentence_history");
                // Request code 200 is the one onActivityResult checks for a chosen sentence.
                ArmsUtils.startActivity4Result(DailyQuotesActivity.this, DailyQueueBeforeActivity.class, 200);
            }
        });
        allAdapterDialog = new AllAdapterDialog(R.layout.dialog_share, DailyQuotesActivity.this);
        llShareFriend = allAdapterDialog.getView(R.id.ll_share_friend);
        llShareWx = allAdapterDialog.getView(R.id.ll_share_wx);
        RelativeLayout rlShare = allAdapterDialog.getView(R.id.rl_share);
        rlShare.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(@Nullable View view) {
                allAdapterDialog.hideDialog();
            }

            @Override
            protected long timeSlot() {
                return 500;
            }
        });
        llShareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allAdapterDialog.hideDialog();
                // The two link buttons differ only in the fifth argument, 0 here and 1 below. Both
                // append the id as a query: id 42 gives "?dailySentence=42", and a null id gives
                // "?dailySentence=null".
                HomeSysConfig.INSTANCE.shareWx("4", title, content, imgUrl, 0, "?dailySentence=" + id);
            }
        });
        llShareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allAdapterDialog.hideDialog();
                HomeSysConfig.INSTANCE.shareWx("4", title, content, imgUrl, 1, "?dailySentence=" + id);
            }
        });

        imgShare.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(@Nullable View view) {
                allAdapterDialog.showDialog();
            }

            @Override
            protected long timeSlot() {
                return 500;
            }
        });
        // Must run here, because longClick calls showDialog on imgShareDialog without a null
        // check.
        initShareImgDialog();
    }

    @OnLongClick(R.id.img_word)
    public void longClick(View view) {
        // Only img_word is bound to this method, so the id check always passes.
        if (view.getId() == R.id.img_word) {
            imgShareDialog.showDialog();
        }
    }

    private void initShareImgDialog() {
        imgShareDialog = new AllAdapterDialog(R.layout.dialog_share_img, DailyQuotesActivity.this);
        LinearLayout shareWxLayout = imgShareDialog.getView(R.id.ll_share_img_wx);
        LinearLayout shareFriendLayout = imgShareDialog.getView(R.id.ll_share_img_friend);
        LinearLayout saveImgLayout = imgShareDialog.getView(R.id.ll_save_img);
        RelativeLayout shareImgRoot = imgShareDialog.getView(R.id.rl_share_img);

        shareWxLayout.setOnClickListener(imgShareOnclickListener);
        shareFriendLayout.setOnClickListener(imgShareOnclickListener);
        saveImgLayout.setOnClickListener(imgShareOnclickListener);
        // One listener serves all four views. The root matches no case in the switch, so tapping
        // it only closes the dialog.
        shareImgRoot.setOnClickListener(imgShareOnclickListener);

    }

    private View.OnClickListener imgShareOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_share_img_wx:
                    if (dailySentence != null) {
                        WxShareUtils.INSTANCE.shareImg(WxShareUtils.INSTANCE.getWx(), Objects.requireNonNull(dailySentence.getImg()));
                    }
                    break;
                case R.id.ll_share_img_friend:
                    if (dailySentence != null) {
                        WxShareUtils.INSTANCE.shareImg(WxShareUtils.INSTANCE.getWx_friend(), Objects.requireNonNull(dailySentence.getImg()));
                    }
                    break;
                case R.id.ll_save_img:
                    if (dailySentence != null) {
                        ImageUtil.saveImageUrlToGallery(DailyQuotesActivity.this,
                                dailySentence.getImg());
                    }
                    break;
            }
            // Runs after every branch, so the dialog closes even when dailySentence is still null
            // and nothing was shared.
            hideImgShareDialog();
        }
    };

    private void hideImgShareDialog() {
        if (imgShareDialog != null) {
            imgShareDialog.hideDialog();
        }
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        // Closes this screen through ViewManager rather than calling finish directly.
        ViewManager.getInstance().finishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 from request 200 carries the chosen sentence id under "dailyQueue". That
        // id is stored and requested again.
        if (requestCode == 200 && resultCode == 100) {
            if (data != null) {
                id = data.getStringExtra("dailyQueue");
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("sentence_id", id);
                mPresenter.getDailyQueueData(hashMap);
            }
            // Runs at once, before the new request replies, so it redraws the sentence already
            // held and restarts its audio. onDailyQueueSuccess redraws again when the new sentence
            // arrives, and with null data only this redraw happens.
            changeShow();
        }
    }

    @Override
    public void showErrorMessage(String message) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onDailyQueueSuccess(@NotNull DailyQueueBean data) {
        dailySentence = data.getGolden_sentence();
        changeShow();
    }

    @Override
    public void onDailyQueueListSuccess(@NotNull DailyQueueListBean data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player layout gets its own teardown call when the activity is destroyed.
        if (papDaily != null) {
            papDaily.onDestory();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here and calling play in onResume keeps the sentence audio silent while the
        // activity is in the background.
        if (papDaily != null) {
            papDaily.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (papDaily != null) {
            papDaily.play();
        }
    }
}
