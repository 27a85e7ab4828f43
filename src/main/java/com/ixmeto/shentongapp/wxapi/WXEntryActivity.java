/*
 * Receives WeChat SDK callbacks in an activity that sets no layout and lives only long enough to
 * handle one callback. A successful auth answer starts a background thread that makes two blocking
 * HTTP calls and then posts back to the UI thread. There the profile JSON is stored, or a failure
 * toast is shown, and the activity finishes; every other path finishes at once.
 */
package com.ixmeto.shentongapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.MyApplication;
import com.ixmeto.shentongapp.app.activity.login.LoginActivity;
import com.ixmeto.shentongapp.app.utils.MMkvUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * WeChat SDK callback. An authorised login request's code is exchanged for the user's profile
 * (sns/oauth2/access_token, then sns/userinfo on the api_host), stored under MMKV "responseInfo"
 * for LoginFragment.onResume, and LoginActivity is brought back.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the SDK does not take the intent, the activity closes straight away instead of
        // staying open with nothing to show.
        if (!MyApplication.mWxApi().handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent delivered to the running
        // instance.
        setIntent(intent);
        if (!MyApplication.mWxApi().handleIntent(intent, this)) finish();
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) resp).code;
            // The exchange runs on a plain thread because OkHttp's execute blocks. The activity
            // stays open until the UI-thread callback finishes it.
            new Thread(() -> exchange(code)).start();
        } else {
            // Cancelled, denied, or not an auth answer.
            finish();
        }
    }

    /** Runs off the main thread. */
    private void exchange(String code) {
        // Stays null unless both calls succeed and the profile has an openid, so null here stands
        // for every failure path.
        String userInfo = null;
        try {
            OkHttpClient client = new OkHttpClient();
            HttpUrl host = HttpUrl.get(getString(R.string.api_host));
            JsonObject token = getJson(client, host.newBuilder().addPathSegments("sns/oauth2/access_token")
                    .addQueryParameter("appid", MyApplication.WX_APP_ID)
                    .addQueryParameter("secret", WX_APP_SECRET)
                    .addQueryParameter("code", code)
                    .addQueryParameter("grant_type", "authorization_code").build());
            // Without both access_token and openid, for example on an errcode reply, the profile
            // call is skipped and the failure toast follows.
            if (token != null && token.has("access_token") && token.has("openid")) {
                HttpUrl infoUrl = host.newBuilder().addPathSegments("sns/userinfo")
                        .addQueryParameter("access_token", token.get("access_token").getAsString())
                        .addQueryParameter("openid", token.get("openid").getAsString()).build();
                JsonObject info = getJson(client, infoUrl);
                if (info != null && info.has("openid")) userInfo = info.toString();
            }
        } catch (IOException | RuntimeException e) {
            userInfo = null;
        }
        // The lambda needs a final copy because userInfo is reassigned.
        String result = userInfo;
        runOnUiThread(() -> {
            if (result == null) {
                ToastUtils.show("微信授权失败，请重试");
            } else {
                MMkvUtil.getMMkv().encode("responseInfo", result);
                Intent intent = new Intent(this, LoginActivity.class);
                // CLEAR_TOP together with SINGLE_TOP returns to an existing LoginActivity and
                // closes the activities above it, instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            finish();
        });
    }

    /** The reply as a JSON object; WeChat reports errors as {"errcode", "errmsg"} with HTTP 200. */
    private static JsonObject getJson(OkHttpClient client, HttpUrl url) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body gives null, which the callers treat the same as a
            // missing field.
            if (!response.isSuccessful() || body == null) return null;
            // Gson returns null for an empty body, which the callers' null checks also cover.
            return new Gson().fromJson(body.string(), JsonObject.class);
        }
    }
}
