/*
 * Hosts the app's three bottom tabs and runs its startup checks. initView builds a consent dialog
 * and shows it until the user agrees; agreeing records consent and calls init, and later starts
 * call init directly. init restores a saved login and wires the radio group to a fragment
 * controller holding the home, course and mine fragments. initData requests version data, and
 * onCheckAppVersionSuccess compares the installed version with the server's to choose an update
 * dialog and, when asked, a server logout. The consent text carries two clickable spans that open
 * a web view with URLs from HomeSysConfig, loading that config first when it is empty.
 */
package com.ixmeto.shentongapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.yhao.floatwindow.IFloatWindow;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.Screen;
import com.ixmeto.shentongapp.app.MyApplication;
import com.ixmeto.shentongapp.app.activity.bean.AppVersionBean;
import com.ixmeto.shentongapp.app.activity.bean.Upgrade;
import com.ixmeto.shentongapp.app.activity.home.HomeFragment;
import com.ixmeto.shentongapp.app.activity.home.HomeSysConfig;
import com.ixmeto.shentongapp.app.activity.mine.MineFragment;
import com.ixmeto.shentongapp.app.activity.minecourse.CourseFragment;
import com.ixmeto.shentongapp.app.activity.webview.WebViewActivity;
import com.ixmeto.shentongapp.app.base.BaseActivity;
import com.ixmeto.shentongapp.app.base.BaseApplication;
import com.ixmeto.shentongapp.app.base.ViewManager;
import com.ixmeto.shentongapp.app.bean.UserInfoBean;
import com.ixmeto.shentongapp.app.common.AllConfig;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.utils.LogUtil;
import com.ixmeto.shentongapp.app.utils.MMkvUtil;
import com.ixmeto.shentongapp.app.utils.NetUtil;
import com.ixmeto.shentongapp.app.utils.PackageUtils;
import com.ixmeto.shentongapp.app.utils.StringUtils;
import com.ixmeto.shentongapp.app.utils.ToastUtil;
import com.ixmeto.shentongapp.app.utils.UpdateDialogUtils;
import com.ixmeto.shentongapp.app.utils.fragment.SingleFragmentController;
import com.ixmeto.shentongapp.app.widget.dialog.AllAdapterDialog;
import com.ixmeto.shentongapp.mvp.common.contract.MainContract;
import com.ixmeto.shentongapp.mvp.common.presenter.MainPresenter;

import androidx.annotation.NonNull;

import java.util.HashMap;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity<MainPresenter, MainContract.View> implements MainContract.View {
    @BindView(R.id.rg_main)
    RadioGroup rg_main;
    @BindView(R.id.rb_home)
    RadioButton rb_home;
    @BindView(R.id.rb_course)
    RadioButton rb_course;
    @BindView(R.id.rb_mine)
    RadioButton rb_mine;

    private AllAdapterDialog dialog;
    private static MainActivity instance;
    String versionName;

    //判断当前版本大于等于服务器版本
    private boolean isVersionAtLeast(String[] currentVersion, String[] serverVersion) {
        // Both arrays need at least three parts, each a plain decimal integer, or parseInt throws
        // NumberFormatException; the only caller passes arrays of exactly three parts.
        int currentMajor = Integer.parseInt(currentVersion[0]);
        int serverMajor = Integer.parseInt(serverVersion[0]);
        int currentMinor = Integer.parseInt(currentVersion[1]);
        int serverMinor = Integer.parseInt(serverVersion[1]);
        int currentPatch = Integer.parseInt(currentVersion[2]);
        int serverPatch = Integer.parseInt(serverVersion[2]);
        // Compares major, then minor, then patch, e.g. "2.10.0" is below "3.0.0" and "2.5.4" is
        // below "2.5.10", so an update is offered.
        if (currentMajor != serverMajor) {
            return currentMajor > serverMajor;
        }
        if (currentMinor != serverMinor) {
            return currentMinor > serverMinor;
        }
        // Equal versions count as at least, so "2.5.4" against "2.5.4" returns true and no update
        // is offered.
        return currentPatch >= serverPatch;
    }

    /**
     * buildAgreementSpan links the first 《》 pair to the user agreement and the last pair to the
     * privacy policy, so this wording needs two bracketed titles; with only one pair both links
     * would cover the same words.
     */
    String agreementText = "感谢您使用本产品。为更好的保障您的个人隐私安全，我们对隐私政策进行详细的描述。在注册后使用的过程中需要获取个人信息为您提供更加优质的服务，请您先认真阅读《用户协议》以及《隐私政策》。如您同意以上政策内容，可以点击「同意并继续」，开始今天的学习。";

    /**
     * Spans start one past 《 and end at the 》 index, which is exclusive, so the brackets stay
     * plain; for 《用户协议》 only the four inner characters become blue and clickable.
     */
    private SpannableStringBuilder buildAgreementSpan() {
        int userStartIndex = agreementText.indexOf("《");
        int userEndIndex = agreementText.indexOf("》");
        int privacyStartIndex = agreementText.lastIndexOf("《");
        int privacyEndIndex = agreementText.lastIndexOf("》");

        SpannableStringBuilder sb = new SpannableStringBuilder(agreementText);
        ClickableSpan userClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                // With the H5 config string empty, the URL map is fetched under the BUTTON_H5_URL
                // key first and the page opens only on success; onError leaves the tap without
                // effect.
                if (StringUtils.isEmpty(HomeSysConfig.INSTANCE.getH5_SYS())) {
                    HomeSysConfig.INSTANCE.loadConfigMessage("BUTTON_H5_URL", new HomeSysConfig.SysConfigCallback() {
                        @Override
                        public void success() {
                            HashMap<String, String> map = HomeSysConfig.INSTANCE.getH5Map();
                            String url = map.get("userAgreement");
                            //用户协议
                            intent.putExtra("url", url);
                            MainActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                } else {
                    // The config string is already set, so the user agreement URL is read from the
                    // map at once; a missing key puts a null url extra.
                    HashMap<String, String> map = HomeSysConfig.INSTANCE.getH5Map();
                    String url = map.get("userAgreement");
                    //用户协议
                    intent.putExtra("url", url);
                    MainActivity.this.startActivity(intent);
                }

            }
        };
        int linkColor = Color.BLUE;
        sb.setSpan(userClickableSpan, userStartIndex + 1, userEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(linkColor), userStartIndex + 1, userEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                // Same flow as the user agreement link, but reads the privatePolicy key.
                if (StringUtils.isEmpty(HomeSysConfig.INSTANCE.getH5_SYS())) {
                    HomeSysConfig.INSTANCE.loadConfigMessage("BUTTON_H5_URL", new HomeSysConfig.SysConfigCallback() {
                        @Override
                        public void success() {
                            HashMap<String, String> map = HomeSysConfig.INSTANCE.getH5Map();
                            String url = map.get("privatePolicy");
                            //隐私政策
                            intent.putExtra("url", url);
                            MainActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                } else {
                    HashMap<String, String> map = HomeSysConfig.INSTANCE.getH5Map();
                    String url = map.get("privatePolicy");
                    //隐私政策
                    intent.putExtra("url", url);
                    MainActivity.this.startActivity(intent);
                }

            }
        };
        sb.setSpan(privacyClickableSpan, privacyStartIndex + 1, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(linkColor), privacyStartIndex + 1, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;

    }

    //获取设备唯一标识
    @SuppressLint("MissingPermission")
    public static String getDeviceID() {
        // Returns the telephony device id when it is non-null; if it is null or the call throws,
        // for example without the phone-state permission, it falls back to
        // Settings.Secure.ANDROID_ID.
        TelephonyManager tm = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String device_id = tm.getDeviceId();
            if (device_id != null) {
                return device_id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    protected boolean isNav() {
        return false;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void showErrorMessage(String message) {
    }

    @Override
    public void onHandlerReceive(Message msg) {
    }

    @Override
    public Resources getResources() {
        // Applies AutoSize's global density conversion on every lookup, so each caller gets
        // resources already adjusted.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());

        return super.getResources();
    }

    @Override
    public void initData() {
        HashMap<String, Object> params = new HashMap<>();
        // Requests version data from the presenter with clinentUpdateType set to 1.
        params.put("clinentUpdateType", 1);
        mPresenter.getAppVersionData(params);
    }


    @Override
    public void onCheckAppVersionSuccess(@NonNull AppVersionBean bean) {
        // versionName is assigned in initView and must be set before this callback runs, since it
        // is split below.
        Upgrade upgrade = bean.getData().getUpgrade();
        String serverVersion = upgrade.getVersion();
        String[] currentVersion = versionName.split("\\.");
        String[] currentServerVersion = serverVersion.split("\\.");
        if (currentVersion.length == 3 && currentServerVersion.length == 3) {
            //如果本地版本号大于或等于服务端版本号，则不进行更新操作
            if (isVersionAtLeast(currentVersion, currentServerVersion)) {
                return;
            }
        } else {
            return;
        }
        // forced 1 shows the optional update dialog and 2 the mandatory one; any other value shows
        // no dialog but still reaches the logout check.
        int forced = upgrade.getForced();
        if (forced == 1) {
            UpdateDialogUtils.showOptionalAppUpdateDialog(MainActivity.this, upgrade.getVersion(), upgrade.getInfo(), upgrade.getAppUrl());
        } else if (forced == 2) {
            UpdateDialogUtils.showAppUpdateDialog(MainActivity.this, upgrade.getVersion(), upgrade.getInfo(), upgrade.getAppUrl());
        }
        // Logs a signed-in user out on the server when the upgrade's isLoginout is 1; this runs
        // whether or not a dialog was shown.
        if (AllConfig.INSTANCE.isLogin() && upgrade.isLoginout() == 1) {
            HashMap<String, Object> signMap = new HashMap<>();
            NetUtil.INSTANCE.loadYearDataPost("/service/user/v1/logout", signMap, new NetUtil.LoadDataCallBack() {
                @Override
                public void success(@NonNull String message) {
                    // getTelNum must be read before NewUserConfig.clear below; the saved entry is
                    // removed, the login flag dropped, and UPDATE_INFO posted on EventBus.
                    MMkvUtil.removeFromListIndex(NewUserConfig.INSTANCE.getTelNum());
                    AllConfig.INSTANCE.setLogin(false);
                    NewUserConfig.INSTANCE.clear();
                    EventBus.getDefault().post("UPDATE_INFO");
                    ToastUtil.showToast("退出登录成功");
                }

                @Override
                public void onErrorMessage(@NonNull String message) {
                    ToastUtil.showToast(message);
                }
            });
        }

    }

    @Override
    public void onError() {
    }

    @Override
    public void initView() {
        getDeviceID();
        versionName = PackageUtils.INSTANCE.getVersionName(this);
        String deviceId = "" + getDeviceID();

        // The dialog is built before the branch because init hides it on both paths and needs it
        // non-null.
        dialog = new AllAdapterDialog(R.layout.dialog_home_hint, this);
        TextView tvHomeAgree = dialog.getView(R.id.tv_home_agree);
        TextView tvExitApp = dialog.getView(R.id.tv_exit_app);
        TextView tvHomeContent = dialog.getView(R.id.tv_home_content);
        tvHomeContent.setText(buildAgreementSpan());
        // LinkMovementMethod lets taps reach the ClickableSpans in the text.
        tvHomeContent.setMovementMethod(LinkMovementMethod.getInstance());
        // getFirst returns 0 until the agree button stores 1, so the dialog appears on each start
        // until consent is given.
        if (MMkvUtil.getFirst() == 0) {
            dialog.showDialog();
        } else {
            init();
        }

        tvExitApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining exits through ViewManager without storing consent.
                ViewManager.getInstance().exitApp(MainActivity.this.getApplicationContext());
            }
        });
        tvHomeAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records consent so later starts skip the dialog, then hides it and builds the
                // tabs through init.
                MMkvUtil.isFirst(1);
                init();
            }
        });
    }

    /**
     * Called from initView when consent is already stored, or from the agree button.
     */
    public void init() {
        dialog.hideDialog();
        if (MMkvUtil.getLogin()) {
            UserInfoBean userInfo = MMkvUtil.getUserInfo();
            NewUserConfig.INSTANCE.save(userInfo);
            // EventBus keeps a sticky event, so subscribers that register later still receive this
            // empty-string post.
            EventBus.getDefault().postSticky("");
        }
        // Fragment indices follow the order of the addFragment calls, 0 home, 1 course and 2 mine,
        // which the switch below relies on.
        SingleFragmentController fragmentController = new SingleFragmentController(getSupportFragmentManager(), 0, R.id.fm_id);
        fragmentController.addFragment(HomeFragment.class);
        fragmentController.addFragment(CourseFragment.class);
        fragmentController.addFragment(MineFragment.class);
        fragmentController.start(0);
        rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtil.d(checkedId + "");
                // An id outside the three cases leaves the current fragment shown.
                switch (checkedId) {
                    case R.id.rb_home:
                        fragmentController.start(0);
                        break;
                    case R.id.rb_course:
                        fragmentController.start(1);
                        break;
                    case R.id.rb_mine:
                        fragmentController.start(2);
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens the launcher with a HOME intent instead of calling super, so the back press
        // does not finish this activity.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        IFloatWindow floatWindow = FloatWindow.get();
        if (floatWindow != null) {
            // Moves the floating window to 0.86 (MIUI) or 0.8 of the screen height on each resume.
            if (BaseApplication.isMIUI()) {
                floatWindow.updateY(Screen.height, 0.86F);
            } else {
                floatWindow.updateY(Screen.height, 0.8F);
            }

        }
    }

}
