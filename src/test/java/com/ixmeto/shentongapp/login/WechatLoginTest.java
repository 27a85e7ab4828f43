/*
 * Simulates a WeChat login with no WeChat app present. Tapping the button only brings the
 * not-installed toast, so the test hands WXEntryActivity an intent shaped like WeChat's reply.
 * WXEntryActivity finishes and passes the result on by starting LoginActivity, and the test starts
 * that intent itself. The server then answers according to the auth code: wx-bound for an account
 * with a phone, wx-new for one that must bind a phone. The tests check the session, the Mine tab,
 * the server's user record, and the switch that hides the button.
 */
package com.ixmeto.shentongapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixmeto.shentongapp.MainActivity;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.login.LoginActivity;
import com.ixmeto.shentongapp.app.activity.newuser.NewUserActivity;
import com.ixmeto.shentongapp.app.common.AllConfig;
import com.ixmeto.shentongapp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J6: WeChat login through the SDK's answer to WXEntryActivity; "BindTel" leads to phone binding. */
public class WechatLoginTest extends LoginTestBase {

    /** The intent WeChat sends back after the user allowed the login (as the SDK's MMessageActV2 builds it). */
    private static Intent wechatAnswer(String code) {
        // The response is filled in as a successful auth with the given code, and toBundle writes
        // its fields into the extras that WXEntryActivity reads.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_demo";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The same content, SDK version and package are also passed to the call that fills the
        // checksum extra, so a change to one of them has to be made in both places.
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID", pkg = "com.tencent.mm";
        int sdk = 0x28000000;
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, pkg));
    }

    /** The WeChat button, then WeChat's answer; returns the login screen it brings back. */
    private LoginActivity wechatLogin(String code) {
        LoginActivity login = start(LoginActivity.class, null);
        click(login.findViewById(R.id.tv_wx_login));
        // Under Robolectric the WeChat button only reaches the not-installed toast, which is why
        // the reply below is built by hand.
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // WXEntryActivity handles the reply and must finish; the LoginActivity it starts is built
        // from that queued intent and returned to the caller.
        WXEntryActivity entry = start(WXEntryActivity.class, wechatAnswer(code));
        waitFor("login screen back", () -> shadowOf(entry).peekNextStartedActivity() != null);
        assertTrue(entry.isFinishing());
        return start(LoginActivity.class, shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void boundWechatUserLogsInAndMineShowsThem() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.rb_mine));
        // Mine is selected before the login so its header is on screen when the session arrives,
        // and the tab's own requests are settled first.
        finishServerCalls();
        whileCovered(main, () -> {
            LoginActivity login = wechatLogin("wx-bound");
            waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        });
        assertTrue(AllConfig.INSTANCE.isLogin());
        // The bound WeChat account resolves on the server to user 1001, whose name Amy must then
        // appear in the Mine header.
        assertEquals("1001", com.ixmeto.shentongapp.app.common.NewUserConfig.INSTANCE.getUserId());
        assertEquals("Amy", ((TextView) main.findViewById(R.id.tv_mine_name)).getText().toString());
    }

    @Test
    public void unboundWechatIsBoundToThePhoneLogin() {
        LoginActivity login = wechatLogin("wx-new");
        // For an unbound account, the returned LoginActivity switches to its phone input;
        // et_photo_num appearing marks the switch, and a toast asks for a phone number.
        waitFor("phone binding", () -> login.findViewById(R.id.et_photo_num) != null);
        assertEquals("请绑定手机号 ~", ShadowToast.getTextOfLatestToast());

        phoneLogin(login, "13812345678");
        waitFor("onboarding", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(NewUserActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // After the phone login, the server's record for this number holds the union id and openid
        // that came with wx-new, and en_name holds 新用户.
        JsonObject user = server.user("13812345678");
        assertEquals("union-new", user.get("union_id").getAsString());
        assertEquals("openid-new", user.get("openid").getAsString());
        assertEquals("新用户", user.get("en_name").getAsString());
    }

    @Test
    public void leavingThePhoneBindingBindsNothing() {
        LoginActivity login = wechatLogin("wx-new");
        waitFor("phone binding", () -> login.findViewById(R.id.et_photo_num) != null);
        // Back leaves the binding view, and idle lets that settle before the tap on tv_photo_login
        // opens the plain phone login.
        login.onBackPressed();
        idle();

        click(login.findViewById(R.id.tv_photo_login));
        phoneLogin(login, "13812345678");
        waitFor("onboarding", () -> shadowOf(login).peekNextStartedActivity() != null);
        // An empty union_id shows that the WeChat data was dropped along with the binding view, so
        // the later phone login creates a user not linked to WeChat.
        assertEquals("", server.user("13812345678").get("union_id").getAsString());
    }

    @Test
    public void switchOffHidesTheWechatButton() {
        // The login-type switch is set to 0 before the screen starts; waitFor is needed because
        // the button is hidden only after the switch's value has been fetched.
        server.setLoginTypeSwitch("0");
        LoginActivity login = start(LoginActivity.class, null);
        waitFor("button hidden", () -> login.findViewById(R.id.tv_wx_login).getVisibility() == View.GONE);
    }
}
