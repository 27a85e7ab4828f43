/*
 * Shows the word categories in a two-column grid and opens the word list of the tapped one.
 * initData requests the categories once with no parameters, and each reply replaces the grid's
 * data. A tap reads the Tag at that position and passes its tagId, chName and tagType to
 * ReadWrodListActivity as extras.
 */
package com.ixmeto.shentongapp.app.activity.home.readword;

import android.content.Intent;
import android.os.Message;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.adapter.ReadWordAdapter;
import com.ixmeto.shentongapp.app.activity.home.bean.ReadWordBean;
import com.ixmeto.shentongapp.app.activity.home.bean.Tag;
import com.ixmeto.shentongapp.app.base.BaseActivity;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;
import com.ixmeto.shentongapp.mvp.common.contract.ReadWordContract;
import com.ixmeto.shentongapp.mvp.common.presenter.ReadWordPresenter;

import java.util.HashMap;

/**
 * 我要读：单词分类列表，点击进入该分类的单词卡片（ReadWrodListActivity）
 */
public class ReadWordActivity extends BaseActivity<ReadWordPresenter, ReadWordContract.View> implements ReadWordContract.View {

    private ReadWordAdapter readWordAdapter;

    @Override
    protected ReadWordPresenter createPresenter() {
        return new ReadWordPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_word;
    }

    @Override
    protected boolean isNav() {
        return false;
    }

    @Override
    public void initView() {
        initTitle(this, "我要读");
        showTitleBar(true, false, false);
        RecyclerView rvReadWord = findViewById(R.id.rv_read_word);
        rvReadWord.setLayoutManager(new GridLayoutManager(this, 2));
        // Starts empty; onReadWordSuccess fills it.
        readWordAdapter = new ReadWordAdapter(R.layout.item_read_word_tag);
        rvReadWord.setAdapter(readWordAdapter);
        readWordAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The Tag is read from the adapter's current data, so the position matches what is
            // shown.
            Tag tag = readWordAdapter.getData().get(position);
            Intent intent = new Intent(this, ReadWrodListActivity.class);
            // These three extras are the whole hand-over; ReadWrodListActivity receives no Tag
            // object.
            intent.putExtra("tagId", tag.getTagId());
            intent.putExtra("chName", tag.getChName());
            intent.putExtra("tagType", tag.getTagType());
            ArmsUtils.startActivity(this, intent);
        });
    }

    @Override
    public void initData() {
        mPresenter.getReadWordData(new HashMap<>());
    }

    @Override
    public void onHandlerReceive(Message msg) {
    }

    @Override
    public void onReadWordSuccess(ReadWordBean bean) {
        // Replaces the grid's data with the reply's Tag list.
        readWordAdapter.setNewData(bean.getData());
    }

    @Override
    public void onError() {
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }
}
