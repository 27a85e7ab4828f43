/*
 * Checks class selection reached from SettingActivity: the list of three classes, the tap that
 * makes one of them the default both on the server and in NewUserConfig, and the home card that
 * follows that choice. A second test plants an expired token, and the app must end the session on
 * the server's error without opening a login screen.
 */
package com.ixmeto.shentongapp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.MainActivity;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.mine.activity.ChooseCourseActivity;
import com.ixmeto.shentongapp.app.activity.mine.activity.SettingActivity;
import com.ixmeto.shentongapp.app.common.AllConfig;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.login.LoginTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** J23: the class list from the settings; the chosen class becomes the user's default. */
public class ChooseCourseTest extends LoginTestBase {

    private ChooseCourseActivity openFromSettings() {
        SettingActivity settings = start(SettingActivity.class, null);
        click(settings.findViewById(R.id.tv_setting_choose_course));
        // The click only queues the intent, so the test checks where it points and then starts
        // ChooseCourseActivity with it itself.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChooseCourseActivity.class.getName(), intent.getComponent().getClassName());
        return start(ChooseCourseActivity.class, intent);
    }

    @Test
    public void listsClassesAndSetsTheChosenOne() {
        login("13900000001");
        MainActivity main = startMain();
        whileCovered(main, () -> {
            ChooseCourseActivity activity = openFromSettings();
            RecyclerView list = activity.findViewById(R.id.rv_choose_course);
            // Three children mean the server's class list has arrived and been bound.
            waitFor("classes", () -> list.getChildCount() == 3);
            assertEquals(Arrays.asList("芽芽班", "苗苗班", "果果班"), texts(list));

            // The second row, 苗苗班, is class 2, the value then read from NewUserConfig and from the
            // server's default_class.
            click(list.getChildAt(1));
            waitFor("class chosen", () -> "2".equals(NewUserConfig.INSTANCE.getCurrentClass()));
        });
        assertEquals(2, server.user("13900000001").get("default_class").getAsInt());
        // Home, stopped meanwhile, shows the chosen class's card
        waitFor("class card", () -> "2".equals(homeCourseCard(main)));
    }

    /** errcode 20019 with a stored token: the session is wiped and the message shown, no login screen. */
    @Test
    public void expiredTokenEndsTheSession() {
        login("13900000001");
        // The stored token is swapped for one the server rejects, so the class-list request meets
        // the expired-token error.
        NewUserConfig.INSTANCE.setToken("tk-expired");
        openFromSettings();
        waitFor("session ended", () -> !AllConfig.INSTANCE.isLogin());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", NewUserConfig.INSTANCE.getToken());
        // The application started no activity, so ending the session leaves the user where they
        // are.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
