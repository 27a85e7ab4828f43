/*
 * Full-screen playlist dialog driven by the shared MusicService instance. init builds a vertical
 * RecyclerView with a divider and an adapter. Tapping a row asks MusicService to play that
 * position and rebinds the list. setMusicData, setShowVideo and setTvTitle push data into the
 * adapter and title view. showDialog queues a scroll to MusicService's current index before
 * showing. A tap on the root layout dismisses. The back key cancels, but an outside touch does
 * not.
 */
package com.ixmeto.shentongapp.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.music.Music;
import com.ixmeto.shentongapp.app.music.MusicService;
import com.ixmeto.shentongapp.app.widget.RecycleViewDivider;

import java.util.List;

public class MusicListDialog extends Dialog {
    private View mView;
    private RecyclerView rv;
    private RelativeLayout relativeLayout;
    private TextView tvTitle;
    private MusicListDialogAdapter musicListDialogAdapter;
    /**
     * Kept as a field so the posted scroll in showDialog can reach it.
     */
    LinearLayoutManager linearLayoutManager;

    public MusicListDialog(@NonNull Context context) {
        super(context, R.style.MyIOSDialogStyle);
        init(context);
    }

    private void init(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_music_list, null);
        rv = mView.findViewById(R.id.rv_music_list);
        relativeLayout = mView.findViewById(R.id.rv_music_dialog);
        tvTitle = mView.findViewById(R.id.tv_title_music_dialog);
        musicListDialogAdapter = new MusicListDialogAdapter(R.layout.item_music_list_dialog);
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(musicListDialogAdapter);
        rv.addItemDecoration(new RecycleViewDivider(getContext(), RecyclerView.VERTICAL));
        // The row position is passed directly as the playback index, so the adapter's list must be
        // in the same order as the service's.
        musicListDialogAdapter.setOnItemClickListener((adapter, view, position) -> {
            MusicService.getInstance().playByIndex(position);
            // Rebinds every row, not just the tapped one.
            musicListDialogAdapter.notifyDataSetChanged();
        });
        // Tapping the rv_music_dialog layout closes the dialog.
        relativeLayout.setOnClickListener(v -> hideDialog());
    }

    public void hideDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = null;
        if (window != null) {
            layoutParams = window.getAttributes();
        }
        if (window != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }

    public void setMusicData(List<Music> musicData) {
        // An empty list is ignored and the previous rows stay. A null list throws.
        if (!musicData.isEmpty()) {
            musicListDialogAdapter.setNewData(musicData);
        }
    }

    public void setShowVideo(Boolean isShow) {
        musicListDialogAdapter.setShowVideo(isShow);
        // A full rebind is used so already-bound rows pick up the new flag.
        musicListDialogAdapter.notifyDataSetChanged();
    }

    public void setTvTitle(String title) {
        // An empty title keeps the current text. A null title throws.
        if (!title.isEmpty()) {
            tvTitle.setText(title);
        }
    }

    public void showDialog() {
        if (rv != null) {
            // Scroll to the currently playing track once the list is laid out
            rv.post(new Runnable() {
                @Override
                public void run() {
                    if (linearLayoutManager != null) {
                        linearLayoutManager.scrollToPositionWithOffset(MusicService.getInstance().getIndex(), 0);
                    }
                }
            });

        }
        if (!isShowing()) {
            show();
        }
    }
}
