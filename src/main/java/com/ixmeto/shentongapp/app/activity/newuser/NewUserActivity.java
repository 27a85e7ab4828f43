/*
 * Hosts the new-user screen by supplying only its layout, a toolbar config with an empty title and
 * a true result from isNav. It creates no presenter and leaves its view, data, error and toolbar
 * callbacks empty.
 */
package com.ixmeto.shentongapp.app.activity.newuser;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.base.BaseActivity;
import com.ixmeto.shentongapp.app.base.BasePresenterImpl;
import com.ixmeto.shentongapp.app.utils.ToolbarConfig;

public class NewUserActivity extends BaseActivity {

    @Override
    public ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig("", true, true);
    }

    @Override
    protected boolean isNav() {
        return true;
    }


    @Override
    protected BasePresenterImpl createPresenter() {
        // No presenter is created for this screen.
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_user;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void showErrorMessage(String message) {

    }

    @Override
    public void onToolBarClick(boolean isLeft) {

    }
}
