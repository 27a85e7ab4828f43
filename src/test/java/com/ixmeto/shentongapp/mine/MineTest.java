/*
 * Checks the Mine tab of MainActivity. Before login an entry leads to LoginActivity; after login
 * each entry opens its own screen, the app's or an SDK's, and the share entry shows a dialog. The
 * logout test runs the settings screen over the covered MainActivity and checks the server call,
 * the cleared session, the logged-out headers, and a fresh MainActivity that finds no session.
 */
package com.ixmeto.shentongapp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.ixmeto.shentongapp.MainActivity;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.correct.CorrectListActivity;
import com.ixmeto.shentongapp.app.activity.home.HomeSysConfig;
import com.ixmeto.shentongapp.app.activity.login.LoginActivity;
import com.ixmeto.shentongapp.app.activity.mine.activity.BindingWxActivity;
import com.ixmeto.shentongapp.app.activity.mine.activity.EditerBabyActivity;
import com.ixmeto.shentongapp.app.activity.mine.activity.SettingActivity;
import com.ixmeto.shentongapp.app.activity.webview.WebViewActivity;
import com.ixmeto.shentongapp.app.common.AllConfig;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.utils.MMkvUtil;
import com.ixmeto.shentongapp.app.widget.dialog.MyShareDialog;
import com.ixmeto.shentongapp.login.LoginTestBase;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J21: the Mine tab, its login check and entries, and the logout in the settings. */
public class MineTest extends LoginTestBase {

    private MainActivity mineTab() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.rb_mine));
        return main;
    }

    /** Taps the entry and returns the screen it started (the app's own or an SDK's; permission requests aside). */
    private static Intent open(Activity from, int entry) {
        click(from.findViewById(entry));
        // A one-element array lets the lambda hand out the intent it finds, since a lambda may
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        waitFor("a screen", () -> {
            Intent i;
            // Each poll drains the queue of started activities: intents without a component are
            // dropped, and the first one with a component ends the wait.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
                if (i.getComponent() != null) return (started[0] = i) != null;
            return false;
        });
        return started[0];
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void entriesNeedLoginThenOpenTheirScreens() {
        MainActivity main = mineTab();
        // Before login the page text includes 登录/注册, and even the settings entry leads to
        // LoginActivity.
        assertTrue(texts(main.findViewById(R.id.rl_push_friend).getRootView()).contains("登录/注册"));
        assertOpens(LoginActivity.class, open(main, R.id.rl_setting));

        login("13900000001");
        // Posting LOAD_DATA makes the tab reload after login, and idle runs the handlers before
        // the header is read.
        EventBus.getDefault().post("LOAD_DATA");
        idle();
        View header = main.findViewById(R.id.rl_mine_login);
        assertTrue(texts(header).contains("Amy"));
        assertOpens(EditerBabyActivity.class, open(main, R.id.rl_mine_login));
        assertOpens(BindingWxActivity.class, open(main, R.id.rl_binding_wx));
        assertOpens(CorrectListActivity.class, open(main, R.id.rl_correct_voice));
        assertOpens(MQConversationActivity.class, open(main, R.id.rl_mine_person_service));
        assertOpens(FeedbackActivity.class, open(main, R.id.rl_mine_return_question));
        assertOpens(SettingActivity.class, open(main, R.id.rl_setting));
        Intent about = open(main, R.id.rl_about_us);
        assertOpens(WebViewActivity.class, about);
        // The about page's address carries the app version as a query parameter.
        assertEquals(server.baseUrl() + "h5/about.html?version=2.5.4", about.getStringExtra("url"));

        // the mall opens on the first tap also while the page config has not come yet
        HomeSysConfig.INSTANCE.setH5_SYS("");
        Intent mall = open(main, R.id.rl_mine_mall);
        assertEquals(server.baseUrl() + "h5/mall.html", mall.getStringExtra("url"));

        click(main.findViewById(R.id.rl_push_friend));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutEndsTheSessionAlsoAfterRestart() {
        login("13900000001");
        MainActivity main = mineTab();
        // open both taps the entry and returns its intent, which then starts SettingActivity while
        // main is covered.
        Intent toSettings = open(main, R.id.rl_setting);
        whileCovered(main, () -> {
            SettingActivity settings = start(SettingActivity.class, toSettings);
            click(settings.findViewById(R.id.tv_setting_logout));
            waitFor("logged out", settings::isFinishing);
        });
        // The request log holds method and path, so this proves the logout call reached the
        // server.
        assertTrue(server.requests().contains("POST /service/user/v1/logout"));
        assertFalse(AllConfig.INSTANCE.isLogin());
        assertEquals("", NewUserConfig.INSTANCE.getToken());
        assertEquals("", NewUserConfig.INSTANCE.getUserInfoBean().getTelNum());
        // Mine and Home, stopped during the logout, show the logged-out headers
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_to_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_mine_login).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_nologin_title).getVisibility());

        // a restart finds no session: the Mine tab offers the login
        main = mineTab();
        assertEquals("", NewUserConfig.INSTANCE.getName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_to_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_mine_login).getVisibility());
    }
}
