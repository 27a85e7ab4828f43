/*
 * Runs the phone-number login screen. As the user types, the phone field is regrouped as 3-4-4,
 * and each edit refreshes the stripped number (telNum) and whether it is valid (isTrueTel).
 * Tapping the code button sends the number to the presenter and starts a countdown that locks the
 * button. Once the code field holds six characters, a login request built from the number, code,
 * device and any pending third-party binding goes to the presenter. The presenter answers through
 * the contract callbacks, where a successful login stores the token and user, posts a sticky event
 * and opens the next activity.
 */
package com.ixmeto.shentongapp.app.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import com.dyhdyh.support.countdowntimer.OnCountDownTimerListener;
import com.dyhdyh.support.countdowntimer.CountDownTimerSupport;
import com.hjq.toast.ToastUtils;
import com.ixmeto.shentongapp.MainActivity;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.HomeSysConfig;
import com.ixmeto.shentongapp.app.activity.home.bean.AuthCodeBean;
import com.ixmeto.shentongapp.app.activity.home.bean.User;
import com.ixmeto.shentongapp.app.activity.home.bean.WxLoginBean;
import com.ixmeto.shentongapp.app.activity.newuser.NewUserActivity;
import com.ixmeto.shentongapp.app.activity.webview.WebViewActivity;
import com.ixmeto.shentongapp.app.base.BaseActivity;
import com.ixmeto.shentongapp.app.base.BaseFragment;
import com.ixmeto.shentongapp.app.base.ViewManager;
import com.ixmeto.shentongapp.app.common.Constant;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;
import com.ixmeto.shentongapp.app.utils.DeviceIdUtil;
import com.ixmeto.shentongapp.app.utils.MMkvUtil;
import com.ixmeto.shentongapp.app.utils.StringUtils;
import com.ixmeto.shentongapp.app.utils.TimerUtil;
import com.ixmeto.shentongapp.app.widget.OnNoDoubleClickListener;
import com.ixmeto.shentongapp.logging.ErrorLogReporter;
import com.ixmeto.shentongapp.mvp.common.contract.PhotoLoginContract;
import com.ixmeto.shentongapp.mvp.common.presenter.PhotoLoginPresenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class PhoneLoginFragment extends BaseFragment<PhotoLoginPresenter, PhotoLoginContract.View> implements View.OnClickListener, PhotoLoginContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.et_photo_num)
    EditText etPhotoNum;
    @BindView(R.id.tv_auth_code)
    TextView tvAuthCode;
    @BindView(R.id.tv_photo_title)
    TextView tvPhotoTitle;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.img_delect)
    ImageView imgDelect;


    /**
     * Phone number with the grouping spaces removed, refreshed in afterTextChanged. It stays null
     * until the field is first edited, and both the code request and the login request send it.
     */
    private String telNum;
    /**
     * Whether the phone field holds a valid number (isMobileNum), updated on every edit.
     */
    private boolean isTrueTel = false;

    /**
     * Created on the first code request, reused by later requests and stopped in onDestroy.
     */
    private CountDownTimerSupport countDownTimer;


    /**
     * 判断倒计时，是否加载操作
     */
    private void decideAuth() {
        // Each call sets the listener again and calls start on the one timer object created here
        // on first use.
        if (countDownTimer == null) {
            countDownTimer = TimerUtil.getInstance().getCountDownTimer(1);
        }

        countDownTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {

            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // Callbacks can still arrive after unbind has set tvAuthCode to null, so each
                // callback checks the field before touching the view.
                if (tvAuthCode != null) {
                    tvAuthCode.setClickable(false);
                    tvAuthCode.setTextColor(Color.parseColor("#C0C0C0"));
                    // The cast binds before the division, so the millis are cut to int and then
                    // divided as integers: 59,999 ms shows "59s".
                    tvAuthCode.setText((int) (millisUntilFinished) / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                if (tvAuthCode != null) {
                    tvAuthCode.setClickable(true);
                    tvAuthCode.setTextColor(getResources().getColor(R.color.text_light_blue));
                    tvAuthCode.setText("重新获取");
                }
            }
        });
        countDownTimer.start();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_photo;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // FLAG_SECURE on the activity window keeps its content out of screenshots and non-secure
        // displays. This fragment does not clear it, so it stays on the holding activity.
        Objects.requireNonNull(getActivity()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ((BaseActivity) mActivity).isNav = true;
        initTitle(getHoldingActivity(), "");
        showTitleBar(true, false, false);

        // Clickable spans only receive taps when the TextView uses LinkMovementMethod, which is
        // set on the next line.
        tvAgree.setText(getClickableSpan());
        //下面几行代码，必不可少
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());

        imgBack.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(@Nullable View v) {
                ViewManager.getInstance().finishActivity(getHoldingActivity());
            }

            @Override
            protected long timeSlot() {
                return 500;
            }
        });

        imgDelect.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(@Nullable View v) {
                // setText("") fires onTextChanged, which makes imgDelect visible again, so hiding
                // it has to come after the clear.
                etPhotoNum.setText("");
                imgDelect.setVisibility(View.GONE);
            }

            @Override
            protected long timeSlot() {
                return 500;
            }
        });

        etPhotoNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //手机输入框操作
                imgDelect.setVisibility(View.VISIBLE);
                // Any edit shows the clear button, even one that empties the field. The rebuild
                // keeps the character at indexes 3 and 8 even when it is a space and drops spaces
                // everywhere else. It then puts a space before whatever becomes the 4th or 9th
                // built character.
                if (s != null && s.length() != 0) {
                    // 按 3-4-4 的格式重新拼接号码
                    StringBuilder charSequence = new StringBuilder();
                    // Example: typing "1" after "138" gives s "1381". Indexes 0 to 2 copy "138",
                    // and index 3 appends "1" to reach length 4, so a space is inserted before it
                    // and the result is "138 1". Deleting back from "138 1" leaves "138 ", which
                    // rebuilds to itself because index 3 keeps its space.
                    for (int i = 0; i < s.length(); i++) {
                        //  用户输入的有可能是空格，对于正常的中间有空格，补充一个判断，选刷掉连续的多个空格
                        if (i == 3 || i == 8) {
                            charSequence.append(s.charAt(i));
                            if ((charSequence.length() == 4 || charSequence.length() == 9) && charSequence.charAt(charSequence.length() - 1) != ' ') {
                                charSequence.insert(charSequence.length() - 1, ' ');
                            }
                        } else {
                            if (s.charAt(i) != ' ') {
                                charSequence.append(s.charAt(i));
                                if ((charSequence.length() == 4 || charSequence.length() == 9) && charSequence.charAt(charSequence.length() - 1) != ' ') {
                                    charSequence.insert(charSequence.length() - 1, ' ');
                                }
                            }
                        }
                    }
                    // Writing the rebuilt text fires this listener again. The new text rebuilds to
                    // itself, so this comparison ends the recursion after one extra pass.
                    if (!charSequence.toString().equals(s.toString())) {
                        // After a rebuild the cursor goes one past the edit by default. If the
                        // rebuilt text has a space at the edit point, typing skips over it (+1)
                        // and deleting steps back before it (-1); deleting a digit steps back one.
                        // Example: adding "5" to "138 1234" gives start 8 and rebuilt "138 1234
                        // 5", which has a space at 8, so the index is 10. A dropped space can make
                        // the rebuilt text end at the edit point; the cursor then goes to its end.
                        int index = start + 1;
                        if (start < charSequence.length() && charSequence.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        etPhotoNum.setText(charSequence.toString());
                        //恢复光标位置
                        etPhotoNum.setSelection(Math.min(index, etPhotoNum.length()));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText above, so telNum and isTrueTel
                // follow the rebuilt text with its spaces taken out: "138 1234 5678" becomes
                // "13812345678".
                telNum = s.toString().trim().replaceAll(" ", "");
                isTrueTel = isMobileNum(telNum);
            }
        });
        //验证码输入框
        etAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Login is sent automatically once the code field holds 6 or more characters, and
                // again on every later edit while it stays that long. isTrueTel holds whether the
                // phone field is a valid number (isMobileNum).
                if (isTrueTel && (s.length() >= 6 && !etAuthCode.getText().toString().isEmpty())) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("phone", telNum);
                    params.put("code", etAuthCode.getText().toString());

                    // When no device id is known yet, one from DeviceIdUtil is stored through
                    // MMkvUtil before Constant.getDeviceId() is put in the request.
                    if (Constant.getDeviceId().isEmpty()) {
                        MMkvUtil.setDeviceid(DeviceIdUtil.getDeviceId(getHoldingActivity()));
                    }
                    params.put("deviceId", Constant.getDeviceId());
                    params.put("deviceName", Build.MODEL);
                    params.put("type", "phone");
                    // A non-empty union id marks a pending third-party binding. Its account fields
                    // are added, and "type" changes from "phone" to "wx" because HashMap.put
                    // replaces the earlier value.
                    if (!NewUserConfig.INSTANCE.getUnionId().isEmpty()) {
                        params.put("thirdType", 1);
                        params.put("thirdIdOne", NewUserConfig.INSTANCE.getOpenId());
                        params.put("union_id", NewUserConfig.INSTANCE.getUnionId());
                        params.put("sex", NewUserConfig.INSTANCE.getSex());
                        params.put("en_name", NewUserConfig.INSTANCE.getName());
                        params.put("head_img", NewUserConfig.INSTANCE.getHeadImgUrl());
                        params.put("type", "wx");
                    }
                    mPresenter.getLoginBeanData(params);
                }

            }
        });

    }

    /**
     * 用户协议与隐私政策的富文本
     *
     * @return 新的富文本
     */
    private SpannableString getClickableSpan() {
        // The link ranges are character offsets into this literal, with an exclusive end. 4 to 8
        // covers the four characters inside the first pair of brackets and 11 to 15 those inside
        // the second, so changing the text means moving these offsets too.
        SpannableString spanString = new SpannableString("并同意《用户协议》和《隐私政策》");
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getHoldingActivity(), WebViewActivity.class);
                // When H5_SYS is empty, the link table is first loaded under "BUTTON_H5_URL" and
                // the page opens from the success callback, which captures this intent. Otherwise
                // the loaded map is read at once. On onError nothing opens.
                if (StringUtils.isEmpty(HomeSysConfig.INSTANCE.getH5_SYS())) {
                    HomeSysConfig.INSTANCE.loadConfigMessage("BUTTON_H5_URL", new HomeSysConfig.SysConfigCallback() {
                        @Override
                        public void success() {
                            HashMap<String,String> map = HomeSysConfig.INSTANCE.getH5Map();
                            intent.putExtra("url",map.get("userAgreement"));
                            startActivity(intent);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                } else {
                    HashMap<String,String> map = HomeSysConfig.INSTANCE.getH5Map();
                    intent.putExtra("url",map.get("userAgreement"));
                    startActivity(intent);
                }
            }
        }, 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.BLUE), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same flow as the first span, but it reads the "privatePolicy" entry instead of
        // "userAgreement".
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getHoldingActivity(), WebViewActivity.class);
                if (StringUtils.isEmpty(HomeSysConfig.INSTANCE.getH5_SYS())) {
                    HomeSysConfig.INSTANCE.loadConfigMessage("BUTTON_H5_URL", new HomeSysConfig.SysConfigCallback() {
                        @Override
                        public void success() {
                            HashMap<String,String> map = HomeSysConfig.INSTANCE.getH5Map();
                            intent.putExtra("url",map.get("privatePolicy"));
                            startActivity(intent);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                } else {
                    HashMap<String,String> map = HomeSysConfig.INSTANCE.getH5Map();
                    intent.putExtra("url",map.get("privatePolicy"));
                    startActivity(intent);
                }
            }
        }, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.BLUE), 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Bound to six views, but only the code button does anything; taps on the others fall through.
     */
    @OnClick({R.id.tv_title_name, R.id.et_photo_num, R.id.tv_auth_code, R.id.tv_photo_title, R.id.tv_read, R.id.tv_agree})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_auth_code) {
            // A valid number sends the code request and starts the countdown in the same step,
            // without waiting for onAuthCodeSuccess.
            if (isTrueTel) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("phone", telNum);
                mPresenter.getAuchCodeData(params);
                decideAuth();
            } else {
                Toast.makeText(mActivity, "请输入正确的手机号" + telNum, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 判断手机号码是否合理
     */
    public static boolean isMobileNum(String phoneNums) {
        // The first alternative already accepts any two digits after "1", so the pattern matches
        // exactly 11 digits starting with 1. matches() needs the whole string: "13812345678"
        // passes and "138 1234 5678" fails, which is why telNum has its spaces stripped first.
        Pattern p = Pattern.compile("(1[0-9][0-9]|15[0-9]|18[0-9])\\d{8}");
        Matcher m = p.matcher(phoneNums);
        return m.matches();
    }

    /**
     * Clicks are handled by onViewClicked and by the listeners set in initView; this
     * View.OnClickListener method does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected PhotoLoginPresenter createPresenter() {
        return new PhotoLoginPresenter();
    }

    @Override
    public void onAuthCodeSuccess(@NotNull AuthCodeBean authCodeBean) {
        ToastUtils.show("获取验证码成功");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is created lazily, so it is still null if no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The pending WeChat binding (read through the union id) is dropped whenever this screen is
        // left, whether by back or by view destruction.
        NewUserConfig.INSTANCE.setUnionId("");
        // Finds the nav controller from imgBack's view hierarchy, then returns the base class
        // result to the caller.
        Navigation.findNavController(imgBack).navigateUp();
        return super.onBackPressed();
    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtils.show(message);
        // This path also hides the loading dialog, while onError only shows the toast.
        hideLoadingDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NewUserConfig.INSTANCE.setUnionId("");
    }

    @Override
    public void onError(@NotNull String error) {
        ToastUtils.show(error);
    }

    @Override
    public void onLoginBeanSuccess(@NotNull WxLoginBean wxLoginBean) {

        User data = wxLoginBean.getUser();
        MMkvUtil.saveToken(wxLoginBean.getToken());
        // The 1000L literal makes the multiplication run in long arithmetic, so a value of
        // 2,000,000,000 gives 2,000,000,000,000 instead of overflowing int.
        long birthday = data.getBirthday() * 1000L;
        // The saved number comes from the input field with its spaces removed, not from the server
        // reply.
        NewUserConfig.INSTANCE.setTelNum(etPhotoNum.getText().toString().replace(" ", ""));
        // An empty user_id is reported together with the current token, but login still goes on
        // and the user is saved.
        if (data.getUser_id().isEmpty()) {
            ErrorLogReporter.INSTANCE.getParams().put("token", Constant.getToken());
            ErrorLogReporter.INSTANCE.getParams().put("log", "user_id为空");
            ErrorLogReporter.INSTANCE.submitErrorLog();
        }

        NewUserConfig.INSTANCE.save(wxLoginBean.getToken(), data.getEn_name(), birthday, data.getGender(), data.getHas_nursery_rhyme_auth() ? "1" : "0", data.getHead_img(), data.getPhone(), data.getUser_id());
        // Posted as sticky, so a subscriber that registers after this call still receives the last
        // "LOAD_DATA" event.
        EventBus.getDefault().postSticky("LOAD_DATA");
        // 新注册的用户进入引导页，其余进入主页
        if (data.getUpdated_at().equals(data.getCreated_at())) {
            ArmsUtils.startActivity(getHoldingActivity(), NewUserActivity.class);
        } else {
            ArmsUtils.startActivity(getHoldingActivity(), MainActivity.class);
        }
        // Finishing the holding activity takes the login screen off the back stack behind the
        // activity just started.
        getHoldingActivity().finish();
    }
}
