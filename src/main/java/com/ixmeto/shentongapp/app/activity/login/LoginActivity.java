/*
 * Hosts the login flow. Its layout holds a navigation host under id mfragment, and the toolbar Up
 * action is passed to that host's NavController so back navigation moves between fragments.
 * initView marks the window FLAG_SECURE, which blocks screenshots and display on non-secure
 * screens, and sets the first-login flag in AllConfig. The screen has no presenter and uses a
 * toolbar config with an empty title.
 */
package com.ixmeto.shentongapp.app.activity.login;

import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.base.BaseActivity;
import com.ixmeto.shentongapp.app.base.BasePresenterImpl;
import com.ixmeto.shentongapp.app.common.AllConfig;
import com.ixmeto.shentongapp.app.utils.ToolbarConfig;

public class LoginActivity extends BaseActivity {

    @Override
    public ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig("", true, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected BasePresenterImpl createPresenter() {
        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    protected boolean isNav() {
        return true;
    }


    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        AllConfig.INSTANCE.setFirstLogin(true);
    }

    @Override
    public void showErrorMessage(String message) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        return Navigation.findNavController(this, R.id.mfragment).navigateUp();
    }

    @Override
    public void onToolBarClick(boolean isRightMenu) {
    }

    @Override
    public void onFragmentVisible(Fragment fragment) {
    }

}
