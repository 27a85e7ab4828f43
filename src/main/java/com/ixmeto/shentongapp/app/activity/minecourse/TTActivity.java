/*
 * Shows the activity_baby_mom layout with a play button. Tapping the button opens VideoActivity,
 * passing a one-item video list, index 0, a name and a type extra. There is no presenter, and
 * initData does nothing, so the list is built entirely inside initView.
 */
package com.ixmeto.shentongapp.app.activity.minecourse;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.hjq.toast.ToastUtils;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.video.VideoActivity;
import com.ixmeto.shentongapp.app.base.BaseActivity;
import com.ixmeto.shentongapp.app.base.BasePresenterImpl;
import com.ixmeto.shentongapp.app.music.Video;

import java.util.ArrayList;
import java.util.List;

public class TTActivity extends BaseActivity {

    @Override
    protected boolean isNav() {
        return false;
    }

    ImageView imgPlay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_baby_mom;
    }

    @Override
    protected BasePresenterImpl createPresenter() {
        return null;
    }

    @Override
    public void showErrorMessage(String text) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Built once in initView, and the click listener captures it for every tap.
        List<Video> videoList = new ArrayList<>();
        videoList.add(new Video("10", "http://vfx.mtime.cn/Video/2019/03/19/mp4/190319222227698228.mp4", "宝妈发音课", "https://dss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=2670394782,1800253317&fm=26&gp=0.jpg", 1));
        imgPlay = findViewById(R.id.img_play);
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), VideoActivity.class);
                // Index 0 selects the only video in the list.
                intent.putExtra("playIndex", 0);
                intent.putExtra("name", "宝妈发音课");
                // The list is created as an ArrayList, so the cast succeeds. The raw cast skips
                // the element type check, so Video must be Parcelable when the intent is written.
                intent.putParcelableArrayListExtra("videoList", (ArrayList) videoList);
                intent.putExtra("type", "1");
                // The intent is built first but sent only when the list has entries. Otherwise a
                // toast shows the videonull string.
                if (videoList.isEmpty()) {
                    ToastUtils.show(getResources().getString(R.string.videonull));
                } else {
                    startActivity(intent);
                }
            }
        });
    }
}
