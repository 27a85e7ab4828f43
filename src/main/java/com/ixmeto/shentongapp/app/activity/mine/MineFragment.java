/*
 * Shows the profile tab. When AllConfig reports a login, it fills in the name, age and avatar from
 * NewUserConfig and shows the profile row; otherwise it shows only the login prompt.
 * changeLoginState does that refresh, and it runs from initView, when the fragment is shown again
 * while resumed, and on any String event delivered through EventBus between onStart and onStop.
 * Most rows route through onViewClicked, which sends a logged-out user to LoginActivity and stops
 * there; the about-us row has its own listener and opens without a login. The about-us and mall
 * pages take their URLs from HomeSysConfig's H5 map, and the BUTTON_H5_URL config is loaded first
 * when H5_SYS is empty.
 */
package com.ixmeto.shentongapp.app.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.correct.CorrectListActivity;
import com.ixmeto.shentongapp.app.activity.home.HomeSysConfig;
import com.ixmeto.shentongapp.app.activity.login.LoginActivity;
import com.ixmeto.shentongapp.app.activity.mine.activity.BindingWxActivity;
import com.ixmeto.shentongapp.app.activity.mine.activity.EditerBabyActivity;
import com.ixmeto.shentongapp.app.activity.mine.activity.SettingActivity;
import com.ixmeto.shentongapp.app.activity.webview.WebViewActivity;
import com.ixmeto.shentongapp.app.base.BaseFragment;
import com.ixmeto.shentongapp.app.base.BasePresenter;
import com.ixmeto.shentongapp.app.common.AllConfig;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;
import com.ixmeto.shentongapp.app.utils.DateUtil;
import com.ixmeto.shentongapp.app.utils.PackageUtils;
import com.ixmeto.shentongapp.app.widget.OnNoDoubleClickListener;
import com.ixmeto.shentongapp.app.widget.dialog.MyShareDialog;

import org.jetbrains.annotations.NotNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.meiqia.core.callback.OnInitCallback;

public class MineFragment extends BaseFragment {


    @BindView(R.id.img_mine_title)
    ImageView imgMineTitle;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_age)
    TextView tvMineAge;
    @BindView(R.id.rl_mine_login)
    RelativeLayout rlMineLogin;
    @BindView(R.id.tv_mine_to_login)
    TextView tvMineToLogin;
    @BindView(R.id.rl_binding_wx)
    RelativeLayout rlBindingWx;
    @BindView(R.id.rl_correct_voice)
    RelativeLayout rlCorrectVoice;
    @BindView(R.id.rl_mine_mall)
    RelativeLayout rlMineMall;
    @BindView(R.id.rl_mine_person_service)
    RelativeLayout rlMinePersonService;
    @BindView(R.id.rl_mine_return_question)
    RelativeLayout rlMineReturnQuestion;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.img_edit_baby)
    ImageView imgEditBaby;
    @BindView(R.id.rl_push_friend)
    RelativeLayout rlPushFriend;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;

    /**
     * Age text comes from DateUtil.getDateToAge on the stored birth value. Glide shows icon_title
     * while the head image loads, then center-crops the image into imgMineTitle. Both branches set
     * the visibility of both views, so afterward exactly one of the profile row and the login
     * prompt is visible.
     */
    private void changeLoginState() {
        if (AllConfig.INSTANCE.isLogin()) {
            tvMineName.setText(NewUserConfig.INSTANCE.getName());
            tvMineAge.setText(DateUtil.getDateToAge(NewUserConfig.INSTANCE.getBirth()));
            Glide.with(mActivity)
                    .load(NewUserConfig.INSTANCE.getHeadImgUrl())
                    .centerCrop()
                    .placeholder(R.drawable.icon_title)
                    .into(imgMineTitle);
            rlMineLogin.setVisibility(View.VISIBLE);
            tvMineToLogin.setVisibility(View.GONE);
        } else {
            rlMineLogin.setVisibility(View.GONE);
            tvMineToLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens LoginActivity when logged out, then reads the login flag again instead of reusing the
     * first read. The result is therefore false in that case unless the flag changed in between,
     * and callers stop on false.
     */
    private boolean checkLogin() {
        if (!AllConfig.INSTANCE.isLogin()) {
            ArmsUtils.startActivity(getHoldingActivity(),LoginActivity.class);
        }
        return AllConfig.INSTANCE.isLogin();
    }

    /**
     * Starts an explicit intent from the holding activity; it is used where extras such as the url
     * must be attached before launch.
     */
    private void jumpActivityIntent(Intent intent) {
        ArmsUtils.startActivity(getHoldingActivity(),intent);
    }


    /**
     * No presenter; every action on this tab is handled inside the fragment itself.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // About-us is wired here, not in the @OnClick list, so it bypasses checkLogin and works
        // while logged out.
        rlAboutUs.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(@NotNull View view) {
                // The code treats an empty H5_SYS as the config not yet fetched. In that case the
                // page opens only from the success callback, once the map is filled; onError opens
                // nothing.
                if (HomeSysConfig.INSTANCE.getH5_SYS().isEmpty()) {
                    HomeSysConfig.INSTANCE.loadConfigMessage(
                            "BUTTON_H5_URL",
                            new HomeSysConfig.SysConfigCallback() {
                                @Override
                                public void success() {
                                    Intent intent = new Intent(getHoldingActivity(), WebViewActivity.class);
                                    // The url is the map's aboutUs entry with the app's version
                                    // name appended as a query parameter. For example, entry E and
                                    // version name V give E?version=V.
                                    intent.putExtra("url", HomeSysConfig.INSTANCE.getH5Map().get("aboutUs") + "?version=" + PackageUtils.INSTANCE.getVersionName(getHoldingActivity()));
                                    jumpActivityIntent(intent);
                                }

                                @Override
                                public void onError() {
                                }
                            }
                    );
                } else {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", HomeSysConfig.INSTANCE.getH5Map().get("aboutUs") + "?version=" + PackageUtils.INSTANCE.getVersionName(getHoldingActivity()));
                    jumpActivityIntent(intent);
                }

            }

            @Override
            protected long timeSlot() {
                return 500L;
            }
        });


        // Fills the header once the bound views exist; later refreshes come from onHiddenChanged
        // and onMessageEvent.
        changeLoginState();
    }

    /**
     * tv_mine_to_login has no case in the switch. It only reaches checkLogin, which opens
     * LoginActivity when logged out; when logged in, the click does nothing further.
     */
    @OnClick({R.id.rl_push_friend, R.id.rl_binding_wx, R.id.rl_correct_voice,
            R.id.rl_mine_mall, R.id.rl_mine_person_service,  R.id.rl_mine_return_question, R.id.rl_setting, R.id.tv_mine_to_login})
    public void onViewClicked(View view) {
        if (!checkLogin()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_push_friend:
                new MyShareDialog(getHoldingActivity()).showDialog();
                break;
            case R.id.rl_binding_wx:
                jumpActivity(BindingWxActivity.class);
                break;
            case R.id.rl_correct_voice:
                jumpActivityIntent(new Intent(getHoldingActivity(), CorrectListActivity.class));
                break;
            case R.id.rl_mine_person_service:
                // Customer service opens only after MQConfig.init reports success with a client
                // id. On failure a short toast is shown and no chat screen starts. The init call
                // repeats on every click of this row.
                MQConfig.init(
                        mContext,
                        "YOUR_MEIQIA_APP_KEY",
                        new OnInitCallback() {
                            @Override
                            public void onSuccess(String clientId) {
                                Intent intent = new MQIntentBuilder(mContext)
                                        .build();
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure(int code, String error) {

                                Toast.makeText(getHoldingActivity(), "int failure", Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            case R.id.rl_mine_mall:
                // With the config empty, the youzan page opens once the config has loaded, as for
                // about-us; nothing opens on error.
                if (HomeSysConfig.INSTANCE.getH5_SYS().isEmpty()) {
                    HomeSysConfig.INSTANCE.loadConfigMessage("BUTTON_H5_URL", new HomeSysConfig.SysConfigCallback() {
                        @Override
                        public void success() {
                            Intent intent = new Intent(getHoldingActivity(), WebViewActivity.class);
                            intent.putExtra("url", HomeSysConfig.INSTANCE.getH5Map().get("youzan"));
                            jumpActivityIntent(intent);
                        }

                        @Override
                        public void onError() {
                        }
                    });
                } else {
                    Intent intent = new Intent(getHoldingActivity(), WebViewActivity.class);
                    intent.putExtra("url", HomeSysConfig.INSTANCE.getH5Map().get("youzan"));
                    jumpActivityIntent(intent);
                }
                break;
            case R.id.rl_mine_return_question:
                FeedbackAPI.openFeedbackActivity();
                break;
            case R.id.rl_setting:
                jumpActivity(SettingActivity.class);
                break;
        }
    }


    /**
     * The profile row, visible only when logged in, opens EditerBabyActivity directly without
     * going through checkLogin.
     */
    @OnClick(R.id.rl_mine_login)
    public void onViewClicked() {
        ArmsUtils.startActivity(getHoldingActivity(), EditerBabyActivity.class);
    }

    /**
     * Fragments switched with show/hide get this callback instead of onResume, so this is where a
     * returning tab refreshes. The isResumed guard skips the refresh when the fragment is not
     * resumed, for example when visibility changes while the host is paused.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!isResumed()) {
                return;
            }
            changeLoginState();

            // Re-applies a status bar that does not fit system windows and uses dark icons, each
            // time this tab is shown again.
            ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(true)
                    .init();
            // Posting an empty String reaches every registered String subscriber, including
            // onMessageEvent here. Posted from the main thread to a MAIN-mode subscriber, it runs
            // changeLoginState a second time right away.
            EventBus.getDefault().post("");
        }
    }

    public void jumpActivity(Class activityClass) {
        ArmsUtils.startActivity(getHoldingActivity(),activityClass);
    }

    /**
     * Registration is paired with the unregister in onStop, so String events reach this fragment
     * only while it is started. EventBus throws if the same subscriber registers twice without
     * unregistering in between.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because sticky is true, registering in onStart also delivers the most recent String sent
     * with postSticky, if there is one. The payload itself is ignored; any String only triggers a
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(String string) {
        changeLoginState();
    }
}
