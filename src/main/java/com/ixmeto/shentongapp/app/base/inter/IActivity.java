/*
 * Lists what BaseActivity asks of each screen: its layout id, the initView and initData hooks, an
 * optional toolbar and its click, fragment visibility, view lookup, and the userHandler and
 * onHandlerReceive pair for handler messages.
 */
package com.ixmeto.shentongapp.app.base.inter;

import android.content.Context;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixmeto.shentongapp.app.utils.ToolbarConfig;

/**
 * Contract of BaseActivity: layout, setup hooks, toolbar and handler callbacks.
 */
public interface IActivity {
    /** null means the screen uses no toolbar. */
    ToolbarConfig getToolbarConfig();

    int getLayoutId();

    void initView();

    void initData();

    void onToolBarClick(boolean isLeft);

    void onFragmentVisible(Fragment fragment);

    Context getContext();

    <T extends View> T findView(int viewId);

    boolean userHandler();

    void onHandlerReceive(Message msg);
}
