/*
 * Binds one row per MoreNameEntry: a letter heading above a nested three-column vertical grid of
 * that entry's names, backed by a fresh UsernameAdapter. Tapping a name stores its English form in
 * NewUserConfig and notifies the registered UserNameItemCallback. It then refreshes the inner grid
 * and this whole list, so every grid re-binds and re-reads the shared selection. Highlighting
 * therefore comes from the value stored in NewUserConfig, not from per-row state.
 */
package com.ixmeto.shentongapp.app.activity.newuser.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.newuser.bean.MoreNameEntry;
import com.ixmeto.shentongapp.app.activity.newuser.bean.NameTemplate;
import com.ixmeto.shentongapp.app.common.NewUserConfig;

import java.util.List;

public class UserMoreNameAdapter extends BaseQuickAdapter<MoreNameEntry, BaseViewHolder> {

    private UsernameAdapter usernameAdapter;
    /**
     * Must be set through setUserNameItemCallback before any name is tapped, because the click
     * handler calls it without a null check.
     */
    public UserNameItemCallback userNameItemCallback;

    public UserMoreNameAdapter(int layoutResId, @Nullable List<MoreNameEntry> data) {
        super(layoutResId, data);
    }

    public void setUserNameItemCallback(UserNameItemCallback userNameItemCallback) {
        this.userNameItemCallback = userNameItemCallback;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final MoreNameEntry item) {
        helper.setText(R.id.tv_letter, item.getLetter());
        final RecyclerView rvNames = helper.getView(R.id.rv_more_name_item);
        rvNames.setLayoutManager(new GridLayoutManager(mContext, 3, OrientationHelper.VERTICAL, false));
        // A new inner adapter is built on every bind, so a recycled row always shows the names of
        // the entry now bound to it.
        usernameAdapter = new UsernameAdapter(R.layout.adapter_user_name, item.getNameList());
        rvNames.setAdapter(usernameAdapter);

        usernameAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //拿当前的点击position
                NameTemplate nameTemplate = item.getNameList().get(position);
                NewUserConfig.INSTANCE.setName(nameTemplate.getNameEng());
                usernameAdapter.notifyDataSetChanged();
                //回调告诉
                userNameItemCallback.getChooseName(nameTemplate);

                // Refreshing the outer list re-binds every row, so grids other than the tapped one
                // also drop their old highlight.
                UserMoreNameAdapter.this.notifyDataSetChanged();
            }
        });

    }

    public interface UserNameItemCallback{
        void  getChooseName(NameTemplate nameTemplate);
    }
}
