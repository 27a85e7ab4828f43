/*
 * Offers two sign-in paths: phone login, which only navigates to the phone-login fragment, and
 * WeChat login, which sends a SendAuth request and closes the screen. The WeChat profile reply is
 * picked up in onResume from the MMKV key "responseInfo". From it the fragment builds login
 * parameters for the presenter and then deletes the key. The presenter answers through
 * onLoginBeanSuccess, which stores the token and profile and opens either the new-user guide or
 * the main screen. It can also answer through onError, which on "BindTel" keeps the WeChat
 * identity in NewUserConfig and sends the user to phone login to bind a number. initData asks the
 * server whether the WeChat button should show at all.
 */
package com.ixmeto.shentongapp.app.activity.login;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.ixmeto.shentongapp.MainActivity;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.bean.AuthCodeBean;
import com.ixmeto.shentongapp.app.activity.home.bean.User;
import com.ixmeto.shentongapp.app.activity.home.bean.WxLoginBean;
import com.ixmeto.shentongapp.app.activity.newuser.NewUserActivity;
import com.ixmeto.shentongapp.app.base.BaseActivity;
import com.ixmeto.shentongapp.app.base.BaseFragment;
import com.ixmeto.shentongapp.app.base.ViewManager;
import com.ixmeto.shentongapp.app.common.Constant;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;
import com.ixmeto.shentongapp.app.utils.DeviceIdUtil;
import com.ixmeto.shentongapp.app.utils.GsonUtil;
import com.ixmeto.shentongapp.app.utils.MMkvUtil;
import com.ixmeto.shentongapp.app.utils.NetUtil;
import com.ixmeto.shentongapp.logging.ErrorLogReporter;
import com.ixmeto.shentongapp.mvp.common.contract.PhotoLoginContract;
import com.ixmeto.shentongapp.mvp.common.presenter.PhotoLoginPresenter;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseFragment<PhotoLoginPresenter, PhotoLoginContract.View> implements PhotoLoginContract.View {
    @BindView(R.id.tv_photo_login)
    TextView tv_photo_login;
    @BindView(R.id.img_exit)
    RelativeLayout imgExit;
    @BindView(R.id.tv_wx_login)
    TextView tvWxLogin;

    @OnClick({R.id.tv_photo_login, R.id.tv_wx_login})
    void checkClick(View v) {
        switch (v.getId()) {
            case R.id.tv_photo_login:
                MobclickAgent.onEvent(getHoldingActivity(), "login_succ_mobile");
                Navigation.findNavController(v).navigate(R.id.loginFragment_to_photoLoginFragment);
                break;
            case R.id.tv_wx_login:
                MobclickAgent.onEvent(getHoldingActivity(), "login_succ_wchat");
                // api is created in initView, so this branch relies on initView having run before
                // any click arrives.
                if (api.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo";
                    api.sendReq(req);
                    // The login screen closes as soon as the request is handed to WeChat, so this
                    // fragment instance does not wait for the reply. The reply is handled from the
                    // stored "responseInfo" entry in onResume.
                    getHoldingActivity().finish();
                } else {
                    hideLoadingDialog();
                    Toast.makeText(mContext, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }


    @Override
    public void onAuthCodeSuccess(@NotNull AuthCodeBean bean) {

    }

    @Override
    public void initData() {
        // The button is shown by default and stays visible if the switch request fails, because
        // onErrorMessage does nothing.
        tvWxLogin.setVisibility(View.VISIBLE);
        NetUtil.INSTANCE.noParamLoadData("/api/v2/front/user/getLoginTypeSwitch", new NetUtil.LoadDataCallBack() {
            @Override
            public void success(@NotNull String s) {
                Map maps = GsonUtil.GsonToMaps(s);
                // The switch value is read as a String. Only "0" hides the WeChat button; any
                // other value, null included, shows it.
                isShowWx = (String) maps.get("data");
                if ("0".equals(isShowWx)) {
                    // tvWxLogin is checked for null because the network callback can return after
                    // the view bindings have been cleared.
                    if (tvWxLogin!=null){
                        tvWxLogin.setVisibility(View.GONE);
                    }
                } else {
                    if (tvWxLogin!=null){
                        tvWxLogin.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onErrorMessage(@NotNull String s) {

            }
        });
    }

    @OnClick(R.id.img_exit)
    public void finish() {
        ViewManager.getInstance().finishActivity();
    }


    @Override
    public void onLoginBeanSuccess(@NotNull WxLoginBean bean) {
        User user = bean.getUser();
        MMkvUtil.saveToken(bean.getToken());
        bean.getToken();
        // The server birthday is in seconds and NewUserConfig gets milliseconds. Multiplying by
        // the long 1000L keeps the product in long arithmetic, so 1600000000 becomes 1600000000000
        // without int overflow.
        long birthday = user.getBirthday() * 1000L;
        // An empty user_id is reported with the current token as an error log, but the login still
        // goes ahead.
        if (user.getUser_id().isEmpty()){
            ErrorLogReporter.INSTANCE.getParams().put("token", Constant.getToken());
            ErrorLogReporter.INSTANCE.getParams().put("log", "user_id为空");
            ErrorLogReporter.INSTANCE.submitErrorLog();
        }
        // The boolean nursery-rhyme permission is stored as the string "1" or "0".
        NewUserConfig.INSTANCE.save(bean.getToken(), user.getEn_name(), birthday, user.getGender(), user.getHas_nursery_rhyme_auth() ? "1" : "0", user.getHead_img(),user.getPhone(),user.getUser_id());
        // Posting as sticky lets subscribers that register later, such as the screen opened next,
        // still receive "LOAD_DATA".
        EventBus.getDefault().postSticky("LOAD_DATA");
        // Equal timestamps mean the account has not changed since it was created, which is treated
        // as a first sign-in.
        if (user.getUpdated_at().equals(user.getCreated_at())){
            //需要跳新手引导页面
            ArmsUtils.startActivity(getHoldingActivity(), NewUserActivity.class);
        }else{
            ArmsUtils.startActivity(getHoldingActivity(),MainActivity.class);
        }
        getHoldingActivity().finish();
    }

    @Override
    public void onError(@NotNull String s) {
        // "BindTel" means the WeChat account has no phone number yet. The profile from the last
        // reply is saved to NewUserConfig so the phone-login screen can link it, and sex is
        // narrowed from the double that Gson produced to an int.
        if ("BindTel".equals(s)) {
            ToastUtils.show("请绑定手机号 ~");
            NewUserConfig.INSTANCE.setName(nickName);
            NewUserConfig.INSTANCE.setSex((int) sex);
            NewUserConfig.INSTANCE.setHeadImgUrl(headImgUrl);
            NewUserConfig.INSTANCE.setOpenId(openId);
            NewUserConfig.INSTANCE.setUnionId(unionId);
            NavHostFragment.findNavController(this).navigate(R.id.loginFragment_to_photoLoginFragment);

        }
    }
    private String isShowWx;
    private String openId, unionId, nickName, headImgUrl;
    private double sex;

    @Override
    public void onResume() {
        super.onResume();
        // initData runs on every resume, so the WeChat switch is fetched again each time the
        // screen returns.
        initData();
        MMKV mMkv = MMkvUtil.getMMkv();
        String profileJson = mMkv.decodeString("responseInfo");
        if (profileJson != null) {
            Gson gson = new Gson();
            // Parsing into a raw HashMap makes Gson return JSON numbers as Double, which is why
            // sex is cast to double and kept in a double field. If "sex" is absent, the previous
            // value stays.
            HashMap hashmap = gson.fromJson(profileJson, HashMap.class);
            openId = (String) hashmap.get("openid");
            unionId = (String) hashmap.get("unionid");
            if (hashmap.get("sex") != null) {
                sex = (double) hashmap.get("sex");
            }
            nickName = (String) hashmap.get("nickname");
            headImgUrl = (String) hashmap.get("headimgurl");

            HashMap<String, Object> params = new HashMap<>();
            params.put("thirdType", 1);
            params.put("thirdIdOne", openId);
            params.put("union_id", unionId);
            params.put("type", "wxLogin");
            // A device id is generated and saved only when the stored one is an empty string,
            // before it is read into the parameters.
            if (Constant.getDeviceId()!=null && Constant.getDeviceId().isEmpty()) {
                //这个时候去请求生成device_id
                MMkvUtil.setDeviceid(DeviceIdUtil.getDeviceId(getHoldingActivity()));
            }
            params.put("deviceId", Constant.getDeviceId());
            params.put("deviceName", Build.MODEL);
            // Only an empty unionId blocks the request, with a toast. The stored reply is still
            // removed below, so the user has to start WeChat login again.
            if (unionId!=null && unionId.isEmpty()){
                ToastUtils.show("unionId为空，请重新进行微信登录");
            }else{
                mPresenter.getLoginBeanData(params);
            }
            // Removing the entry means one reply triggers one login attempt, and later resumes do
            // not resend it.
            mMkv.removeValueForKey("responseInfo");
        }
    }

    private IWXAPI api;

    @Override
    public void initView() {
        Objects.requireNonNull(getActivity()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ((BaseActivity) mActivity).isNav = false;
        // The app id is registered right after the API object is created, before any SendAuth
        // request is sent through it.
        api = WXAPIFactory.createWXAPI(Objects.requireNonNull(getContext()), "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected PhotoLoginPresenter createPresenter() {
        // The presenter performs getLoginBeanData and reports back through onLoginBeanSuccess or
        // onError on this view.
        return new PhotoLoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }
}
