/*
 * Lists what the base fragments ask of each fragment: layout, setup hooks, view lookup, toolbar,
 * back handling and handler messages. Unlike IActivity's isLeft, the toolbar flag here is true for
 * the right side.
 */
package com.ixmeto.shentongapp.app.base.inter;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.ixmeto.shentongapp.app.utils.ToolbarConfig;

/**
 * Contract of BaseFragment and BaseNMvpFragment.
 */
public interface IFragment {
    int getLayoutId();

    void initView();

    void initData();

    <T extends View> T findView(int viewId);

    Activity getHoldingActivity();

    ToolbarConfig getToolbarConfig();

    /** true when the fragment consumed the back press. */
    boolean onBackPressed();

    void onHandlerReceive(Message msg);

    /** true when the fragment handled the toolbar click. */
    boolean onToolBarClick(boolean isOnRightClick);

    boolean userHandler();
}
