/*
 * Shows every parent-child course of the current class in a two-column grid and plays them as a
 * video list. initData requests page 1 with up to 100 items for that class, and the reply replaces
 * the adapter data. A tap turns the whole loaded list into Video objects, hands them to
 * VideoContral and opens VideoActivity at the tapped position.
 */
package com.ixmeto.shentongapp.app.activity.home.parchild;

import android.content.Intent;
import android.os.Message;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.adapter.ParChildListAdapter;
import com.ixmeto.shentongapp.app.activity.home.bean.PCLData;
import com.ixmeto.shentongapp.app.activity.home.bean.ParChildListBean;
import com.ixmeto.shentongapp.app.activity.video.VideoActivity;
import com.ixmeto.shentongapp.app.activity.video.VideoContral;
import com.ixmeto.shentongapp.app.base.BaseActivity;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.music.Video;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;
import com.ixmeto.shentongapp.mvp.common.contract.ParChildContract;
import com.ixmeto.shentongapp.mvp.common.presenter.ParChildListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 亲子课程全部列表（首页亲子课"更多"），点击播放该课程的视频列表
 */
public class ParChildActivity extends BaseActivity<ParChildListPresenter, ParChildContract.View> implements ParChildContract.View {

    private ParChildListAdapter parChildListAdapter;

    @Override
    protected ParChildListPresenter createPresenter() {
        return new ParChildListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_par_child;
    }

    @Override
    protected boolean isNav() {
        return false;
    }

    @Override
    public void initView() {
        initTitle(this, "亲子课程");
        showTitleBar(true, false, false);
        RecyclerView rvParChild = findViewById(R.id.rv_par_child);
        rvParChild.setLayoutManager(new GridLayoutManager(this, 2));
        // Starts with no data; onParChildListSuccess fills it.
        parChildListAdapter = new ParChildListAdapter(R.layout.item_par_child_course, null);
        rvParChild.setAdapter(parChildListAdapter);
        parChildListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Same hand-over as the home row (HomeAdapter.initParChild): the whole list, from the
            // tapped course.
            List<PCLData> list = parChildListAdapter.getData();
            List<Video> videoList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                PCLData data = list.get(i);
                // Ids are list positions as text ("0", "1" and so on), and the last argument is 0
                // for every video.
                videoList.add(new Video(i + "", data.getVideoUrl(), data.getChildCourseName(), data.getPicUrl(), 0));
            }
            // The list goes through the VideoContral singleton, not the intent. The intent carries
            // only the start index, the title and the type.
            VideoContral.INSTANCE.setVideoListData(videoList);
            Intent intent = new Intent(this, VideoActivity.class);
            // position indexes both the adapter data and videoList, because videoList keeps the
            // adapter order.
            intent.putExtra("playIndex", position);
            intent.putExtra("name", list.get(position).getChildCourseName());
            intent.putExtra("type", "1");
            ArmsUtils.startActivity(this, intent);
        });
    }

    @Override
    public void initData() {
        HashMap<String, Object> map = new HashMap<>();
        // Same class rule as the home row: class "0" (none chosen) asks for class 1.
        String currentClass = NewUserConfig.INSTANCE.getCurrentClass();
        // Class "0" sends "1" and class "2" sends "2". A null class is sent as null, since
        // "0".equals(null) is false.
        map.put("classFlag", "0".equals(currentClass) ? "1" : currentClass);
        map.put("pageNum", 1);
        // Only page 1 is ever requested, so the grid holds at most 100 courses.
        map.put("pageSize", 100);
        mPresenter.getParChildListData(map);
    }

    @Override
    public void onHandlerReceive(Message msg) {
    }

    @Override
    public void onParChildListSuccess(ParChildListBean bean) {
        // Replaces the whole list on each reply.
        parChildListAdapter.setNewData(bean.getData());
    }

    @Override
    public void onError() {
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }
}
