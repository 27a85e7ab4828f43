/*
 * Loads the course list and plays a tapped course. play rebuilds a Video list from every row the
 * adapter holds, hands it to VideoContral, and starts VideoActivity with the tapped row's index,
 * so the player can move through the whole list. The only state is the adapter's data, which each
 * course reply replaces. Errors hide the loading dialog and show the message.
 */
package com.ixmeto.shentongapp.app.activity.minecourse;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.minecourse.adapter.BabyMomRvAdapter;
import com.ixmeto.shentongapp.app.activity.minecourse.bean.BMData;
import com.ixmeto.shentongapp.app.activity.minecourse.bean.BabyMomBean;
import com.ixmeto.shentongapp.app.activity.video.VideoActivity;
import com.ixmeto.shentongapp.app.activity.video.VideoContral;
import com.ixmeto.shentongapp.app.base.BaseActivity;
import com.ixmeto.shentongapp.app.base.ViewManager;
import com.ixmeto.shentongapp.app.music.Video;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;
import com.ixmeto.shentongapp.mvp.common.contract.BabyMomContract;
import com.ixmeto.shentongapp.mvp.common.presenter.BabyMomCoursePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The "21天宝妈发音课" course list; a course plays in VideoActivity with the whole list as its
 * playlist (handed over through VideoContral, as the home page's parent-child courses do).
 */
public class BabyMomCourseActivity extends BaseActivity<BabyMomCoursePresenter, BabyMomContract.View>
        implements BabyMomContract.View {

    private BabyMomRvAdapter adapter;

    @Override
    protected boolean isNav() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_baby_mom_course;
    }

    @Override
    protected BabyMomCoursePresenter createPresenter() {
        return new BabyMomCoursePresenter();
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_bmom_back).setOnClickListener(v -> ViewManager.getInstance().finishActivity(this));
        RecyclerView rv = findViewById(R.id.rv_bmom_course);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new BabyMomRvAdapter(R.layout.item_baby_mom_course_rv);
        rv.setAdapter(adapter);
        // The tapped position indexes both the adapter data and the playlist, because play adds
        // one Video per row in the same order.
        adapter.setOnItemClickListener((a, view, position) -> play(position));
    }

    @Override
    public void initData() {
        showLoadingDialog("正在加载 ~");
        mPresenter.getBabyMomCourseData(new HashMap<>());
    }

    private void play(int position) {
        List<BMData> data = adapter.getData();
        ArrayList<Video> videoList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            BMData d = data.get(i);
            // The id is the row index as text; for example the third row gets "2", matching the
            // playIndex a tap on it sends.
            videoList.add(new Video(i + "", d.getVideoUrl(), d.getCourseName(), d.getCoverUrl(), 0));
        }
        // Stops before VideoContral is touched when there is no row to play.
        if (videoList.isEmpty()) {
            ToastUtils.show(getString(R.string.videonull));
            return;
        }
        // The list goes through VideoContral before the start, since only the index, the name and
        // the type travel in the Intent.
        VideoContral.INSTANCE.setVideoListData(videoList);
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("playIndex", position);
        intent.putExtra("name", data.get(position).getCourseName());
        intent.putExtra("type", "1");
        ArmsUtils.startActivity(this, intent);
    }

    @Override
    public void onBabyMomCourseSuccess(BabyMomBean babyMomBean) {
        hideLoadingDialog();
        List<BMData> list = babyMomBean.getData();
        // The toast is only a notice; the list, null or empty, is still passed to setNewData.
        if (list == null || list.isEmpty()) ToastUtils.show("暂无课程 ~");
        adapter.setNewData(list);
    }

    @Override
    public void onError(String error) {
        hideLoadingDialog();
        ToastUtils.show(error);
    }

    @Override
    public void showErrorMessage(String message) {
        hideLoadingDialog();
        ToastUtils.show(message);
    }
}
