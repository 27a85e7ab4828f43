/*
 * Shows a word list fetched by tag in two switchable layouts: a scaling horizontal carousel and a
 * two-column grid, each playing a word's audio through an ExoPlayer wrapper. initView reads tagId
 * and tagType from the intent and builds both lists; initData sends those keys to the presenter.
 * onReadWordListSuccess gives both adapters the same list, so a position means the same word in
 * either view. The currentMode field decides which list's selection plays audio and keeps the
 * other list and the "(n/total)" counter in step. Lifecycle callbacks start, stop and release the
 * player, and the share dialog uses the title and image of the last carousel item.
 */
package com.ixmeto.shentongapp.app.activity.home.readword;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.exoplayer2.ui.PlayerView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.Orientation;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.HomeSysConfig;
import com.ixmeto.shentongapp.app.activity.home.bean.RWLData;
import com.ixmeto.shentongapp.app.activity.home.bean.ReadWordListBean;
import com.ixmeto.shentongapp.app.activity.home.readword.adapter.ReadWordListAdapter;
import com.ixmeto.shentongapp.app.activity.home.readword.adapter.ReadWordVerticalListAdapter;
import com.ixmeto.shentongapp.app.base.BaseActivity;
import com.ixmeto.shentongapp.app.music.MusicService;
import com.ixmeto.shentongapp.app.utils.ToastUtil;
import com.ixmeto.shentongapp.app.utils.exoplay.ExoPlayerManager;
import com.ixmeto.shentongapp.app.widget.OnNoDoubleClickListener;
import com.ixmeto.shentongapp.app.widget.dialog.AllAdapterDialog;
import com.ixmeto.shentongapp.app.widget.record.RecordRelativaLayout;
import com.ixmeto.shentongapp.mvp.common.contract.ReadWordListContract;
import com.ixmeto.shentongapp.mvp.common.presenter.ReadWordListPresenter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 单词列表activity
 */
public class ReadWrodListActivity extends BaseActivity<ReadWordListPresenter, ReadWordListContract.View> implements ReadWordListContract.View {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_user_skip)
    TextView tvUserSkip;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.item_picker)
    DiscreteScrollView itemPicker;
    @BindView(R.id.pv_read_word)
    PlayerView pvReadWord;
    @BindView(R.id.rl_record)
    RecordRelativaLayout rlRecord;
    @BindView(R.id.rv_read_word_vertical)
    RecyclerView rvReadWordVertical;
    @BindView(R.id.img_read_word_mode)
    ImageView imgReadWordMode;
    @BindView(R.id.tv_read_current)
    TextView tvReadCurrent;
    @BindView(R.id.rl_hor)
    RelativeLayout rlHor;

    private List<ReadWordListBean> urlList = new ArrayList<>();
    private ReadWordListAdapter readWordListAdapter;
    /**
     * Request keys taken from the launching intent in initView; initData sends them, so they have
     * to be set before it runs.
     */
    private String tagId;
    private int tagType;
    private InfiniteScrollAdapter<BaseViewHolder> infiniteScrollAdapter;
    /**
     * Set on every carousel item change and read by the share dialog; they stay null until the
     * first item is selected.
     */
    private String imgUrl;
    private String title;
    private AllAdapterDialog allAdapterDialog;
    private ReadWordVerticalListAdapter readWordVerticalListAdapter;
    GridLayoutManager gridLayoutManager;
    /**
     * Frame animation of the play icon on the last tapped grid item; the playback-stopped callback
     * and the next grid tap both reset it to frame 0 and stop it.
     */
    private AnimationDrawable background;
    /**
     * Tags for the two layouts; the screen starts in horizontal mode, and onViewClicked swaps
     * between them.
     */
    private final int VERTICAL_LIST = 100, HORIZONTAL_LIST = 200;
    private int currentMode = HORIZONTAL_LIST;
    /**
     * Returned by the carousel's touch listener, so while it is true every touch is consumed.
     */
    private boolean isRecord;
    private ExoPlayerManager exoPlayerManager;

    @Override
    protected ReadWordListPresenter createPresenter() {
        return new ReadWordListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_readword;
    }

    @Override
    public void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tagId", tagId);
        map.put("tagType", tagType);
        mPresenter.getReadWordListData(map);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        showTitleBar(true, false, false);
        imgReadWordMode.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        tagId = intent.getStringExtra("tagId");
        String chName = intent.getStringExtra("chName");
        // Falls back to 1 when the intent carries no tagType extra.
        tagType = intent.getIntExtra("tagType", 1);
        initTitle(this, chName);
        // Pauses the shared music service, if one exists, so its audio does not play over the word
        // audio.
        if (MusicService.getInstance() != null) {
            MusicService.getInstance().pause();
        }
        // The dialog is built once here; the share button only shows it.
        initShareDialog();
        imgShare.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(@org.jetbrains.annotations.Nullable View v) {
                allAdapterDialog.showDialog();
            }

            @Override
            protected long timeSlot() {
                return 500;
            }
        });

        exoPlayerManager = new ExoPlayerManager(pvReadWord, this);
        // When playback stops, the grid icon animation is reset so it no longer shows as playing.
        exoPlayerManager.playStateCallback = playStateCallback;

        rlRecord.setShowAudio(false);
        rlRecord.setAudioOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("点击了");
            }
        });
        // Both adapters are created here, so onReadWordListSuccess can fill them when the
        // presenter answers.
        initHorizontalList();
        initVerticalList();

    }

    private ExoPlayerManager.PlayStateCallback playStateCallback = new ExoPlayerManager.PlayStateCallback() {
        @Override
        public void isStop() {
            if (background != null) {
                background.selectDrawable(0);
                background.stop();
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void initHorizontalList() {
        readWordListAdapter = new ReadWordListAdapter(R.layout.item_read_word);
        itemPicker.setAdapter(readWordListAdapter);
        // Items away from the centre shrink down to 85% of their size.
        itemPicker.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.85f).build());
        itemPicker.setOrientation(Orientation.HORIZONTAL);
        itemPicker.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                List<RWLData> datas = readWordListAdapter.getData();
                RWLData rwlData = datas.get(adapterPosition);
                String audioUrl = rwlData.getAudioUrl();
                imgUrl = rwlData.getImgDetailUrl();
                title = rwlData.getWordEnContent();
                rlRecord.setRefText(title);
                if (!datas.isEmpty() && !audioUrl.isEmpty()) {
                    if (currentMode == HORIZONTAL_LIST) {
                        if (tvReadCurrent != null) {
                            tvReadCurrent.setText("(" + (adapterPosition + 1) + "/" + datas.size() + ")");
                        }
                        if (gridLayoutManager != null) {
                            // An offset of 0 puts the matching word at the top of the grid, so
                            // switching modes shows the same word.
                            gridLayoutManager.scrollToPositionWithOffset(adapterPosition, 0);
                        }
                        exoPlayerManager.play(audioUrl);
                    }
                }

            }
        });
        // Block swiping while recording
        itemPicker.setOnTouchListener((view, motionEvent) -> {
            // Returning false lets the touch fall through to the carousel's own scrolling.
            return isRecord;
        });
    }


    @SuppressLint("SetTextI18n")
    private void initVerticalList() {
        readWordVerticalListAdapter = new ReadWordVerticalListAdapter(R.layout.item_read_word_vertral);
        gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        rvReadWordVertical.setLayoutManager(gridLayoutManager);
        rvReadWordVertical.setAdapter(readWordVerticalListAdapter);
        readWordVerticalListAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<RWLData> datas = adapter.getData();
            String audioUrl = datas.get(position).getAudioUrl();
            if (!audioUrl.isEmpty() && currentMode == VERTICAL_LIST) {
                exoPlayerManager.play(audioUrl);
                if (itemPicker != null) {
                    tvReadCurrent.setText("(" + (position + 1) + "/" + datas.size() + ")");
                    itemPicker.scrollToPosition(position);
                }
            }
            // Stops the previous item's animation before the tapped item's animation starts.
            if (background != null) {
                background.selectDrawable(0);
                background.stop();
            }
            ImageView imgVertralPlay = view.findViewById(R.id.img_vertral_play);
            // Giving the icon its own click listener makes it consume later taps on it, so those
            // show a toast instead of replaying the item.
            imgVertralPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showToast("正在播放");
                }
            });
            // The cast needs the icon background to be an AnimationDrawable. With one-shot off it
            // loops until the stop callback or another tap ends it.
            background = (AnimationDrawable) imgVertralPlay.getBackground();
            background.setOneShot(false);
            background.start();
        });
    }


    @OnClick(R.id.img_read_word_mode)
    public void onViewClicked() {
        // Flips the mode, shows the matching icon, then swaps which container is visible.
        currentMode = currentMode == HORIZONTAL_LIST ? VERTICAL_LIST : HORIZONTAL_LIST;
        imgReadWordMode.setImageResource(currentMode == HORIZONTAL_LIST ? R.drawable.ic_read_word_h : R.drawable.ic_read_word_v);
        switch (currentMode) {
            case HORIZONTAL_LIST:
                rvReadWordVertical.setVisibility(View.GONE);
                rlHor.setVisibility(View.VISIBLE);
                break;
            case VERTICAL_LIST:
                rvReadWordVertical.setVisibility(View.VISIBLE);
                rlHor.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected boolean isNav() {
        return false;
    }


    @Override
    public void onReadWordListSuccess(@NotNull ReadWordListBean response) {
        // An empty response leaves both lists and the counter unchanged. Otherwise the counter
        // starts at "(1/n)" and both adapters get the same list.
        List<RWLData> datas = response.getData();
        if (!datas.isEmpty()) {
            tvReadCurrent.setText("(1/" + datas.size() + ")");
            readWordListAdapter.setNewData(datas);
            readWordVerticalListAdapter.setNewData(datas);
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void showErrorMessage(String msg) {

    }


    /**
     * Tapping the dialog background closes it. Both share entries close the dialog and pass the
     * current title and imgUrl to shareWx; they differ only in the fifth argument, 0 or 1.
     */
    private void initShareDialog() {
        allAdapterDialog = new AllAdapterDialog(R.layout.dialog_share, this);
        LinearLayout llShareFriend = allAdapterDialog.getView(R.id.ll_share_friend);
        LinearLayout llShareWx = allAdapterDialog.getView(R.id.ll_share_wx);
        RelativeLayout rlShare = allAdapterDialog.getView(R.id.rl_share);
        rlShare.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(@org.jetbrains.annotations.Nullable View v) {
                allAdapterDialog.hideDialog();
            }

            @Override
            protected long timeSlot() {
                return 500;
            }
        });
        llShareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allAdapterDialog.hideDialog();
                HomeSysConfig.INSTANCE.shareWx("2", title, "", imgUrl, 0, "");
            }
        });
        llShareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allAdapterDialog.hideDialog();
                HomeSysConfig.INSTANCE.shareWx("2", title, "", imgUrl, 1, "");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // exoPlayerManager is created in initView, so it must exist before the first resume.
        exoPlayerManager.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exoPlayerManager.onDestory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground and is started again by
        // onResume.
        exoPlayerManager.stop();
    }
}
