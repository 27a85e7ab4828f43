/*
 * Lists what BaseNoMvpActivity asks of each screen: layout, initView and initData, view lookup,
 * context, and whether it wants handler messages.
 */
package com.ixmeto.shentongapp.app.base.inter;

import android.content.Context;
import android.os.Message;
import android.view.View;

/**
 * Contract of BaseNoMvpActivity; BaseHandler delivers its messages to onHandlerReceive.
 */
public interface IView {
    int getLayoutId();

    void initView();

    void initData();

    <T extends View> T findView(int viewId);

    Context getContext();

    boolean userHandler();

    void onHandlerReceive(Message msg);
}
