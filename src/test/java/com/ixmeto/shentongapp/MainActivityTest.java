/*
 * Starts MainActivity under Robolectric and checks the first-start privacy dialog, the three tab
 * fragments and the restoring of a saved login. start builds the activity through setup, which
 * runs create, start, resume and visible, then runs the main looper once. shown finds a fragment
 * by its class name, used as its tag, and counts it only while it is added and not hidden, which
 * is how a tab switch is seen. The first-start value in MMkvUtil decides the path: tests that call
 * isFirst(1) skip the dialog, and the others meet it.
 */
package com.ixmeto.shentongapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixmeto.shentongapp.app.activity.home.HomeFragment;
import com.ixmeto.shentongapp.app.activity.mine.MineFragment;
import com.ixmeto.shentongapp.app.activity.minecourse.CourseFragment;
import com.ixmeto.shentongapp.app.activity.webview.WebViewActivity;
import com.ixmeto.shentongapp.app.activity.login.LoginActivity;
import com.ixmeto.shentongapp.app.base.ViewManager;
import com.ixmeto.shentongapp.app.bean.UserInfoBean;
import com.ixmeto.shentongapp.app.common.AllConfig;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.utils.MMkvUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J1 start with the privacy dialog, J2 the three tabs, J3 a saved login restored. */
public class MainActivityTest extends AppTestBase {

    private MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work the start posts to the main looper, such as the dialog or the tab
        // transaction, before the test looks.
        idle();
        return controller.get();
    }

    private static Fragment shown(MainActivity activity, Class<?> cls) {
        // Fragments are tagged with their class name; anything not added, or added but hidden,
        // counts as not shown and returns null.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(cls.getName());
        return f != null && f.isAdded() && !f.isHidden() ? f : null;
    }

    @Test
    public void firstStartAsksForAgreementThenBuildsTabs() {
        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The tabs are built only after agreement, so no home fragment exists while the dialog is
        // up.
        assertNull(shown(activity, HomeFragment.class));
        // the back key does not close it: agreeing or exiting are the only ways out
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // the privacy link opens the page the BUTTON_H5_URL config names
        TextView content = dialog.findViewById(R.id.tv_home_content);
        // The dialog text holds exactly two links, in text order; the second is the privacy link.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        waitFor("privacy page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page address is the server's base URL plus h5/privacy.html, so the config value came
        // from the server and was not built in.
        assertEquals(server.baseUrl() + "h5/privacy.html", page.getStringExtra("url"));

        click(dialog.findViewById(R.id.tv_home_agree));
        assertFalse(dialog.isShowing());
        // Agreeing stores 1, the same value the other tests set with isFirst(1) to skip the
        // dialog.
        assertEquals(1, MMkvUtil.getFirst());
        assertNotNull(shown(activity, HomeFragment.class));

        // a second start goes straight to the tabs
        MainActivity again = start();
        assertNotNull(shown(again, HomeFragment.class));
    }

    @Test
    public void exitOnTheDialogFinishesEveryOpenScreen() {
        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // LoginActivity is started after MainActivity, so ViewManager holds it as the current
        // activity, which the assertSame checks.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertSame(login, ViewManager.getInstance().getActivity());

        // Exit finishes every activity ViewManager holds, not just the one under the dialog, and
        // leaves none current.
        click(dialog.findViewById(R.id.tv_exit_app));
        assertTrue(activity.isFinishing());
        assertTrue(login.isFinishing());
        assertNull(ViewManager.getInstance().getActivity());
        // Exiting leaves the first-start value at 0, so the next start asks again.
        assertEquals(0, MMkvUtil.getFirst());
    }

    @Test
    public void tabsSwitchFragmentsAndBackGoesHome() {
        MMkvUtil.isFirst(1);
        MainActivity activity = start();
        assertNotNull(shown(activity, HomeFragment.class));

        // Each tab click hides the previous fragment, so exactly one tab fragment is shown at a
        // time.
        click(activity.findViewById(R.id.rb_course));
        assertNotNull(shown(activity, CourseFragment.class));
        assertNull(shown(activity, HomeFragment.class));

        click(activity.findViewById(R.id.rb_mine));
        assertNotNull(shown(activity, MineFragment.class));
        assertNull(shown(activity, CourseFragment.class));

        // Back on the tabs sends the user to the launcher with a home intent, and the activity
        // stays alive.
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savedLoginIsRestoredAtStart() {
        MMkvUtil.isFirst(1);
        // The saved user carries a token the server issued for a seeded phone, so calls made at
        // start with it are accepted.
        String token = server.tokenFor("13900000001");
        String userId = server.user("13900000001").get("user_id").getAsString();
        MMkvUtil.setUserInfoBean(new UserInfoBean("Amy", 0L, 2, "1", "", "13900000001", "1", token, "", userId));
        // Restoring needs both the saved user and the saved login flag.
        MMkvUtil.saveLogin(true);

        start();
        assertEquals("Amy", NewUserConfig.INSTANCE.getName());
        assertEquals(token, NewUserConfig.INSTANCE.getToken());
        assertEquals(userId, NewUserConfig.INSTANCE.getUserId());
        // The sex value is the third constructor argument, 2 here, restored unchanged.
        assertEquals(2, NewUserConfig.INSTANCE.getSex());
    }

    @Test
    public void loggedOutUserIsNotRestored() {
        MMkvUtil.isFirst(1);
        // The user is saved as on a real login, then the login flag is turned off and the name
        // emptied; a restore would show up as a name that is not empty again.
        login("13900000001");
        AllConfig.INSTANCE.setLogin(false);
        NewUserConfig.INSTANCE.setName("");

        start();
        assertEquals("", NewUserConfig.INSTANCE.getName());
    }

    /**
     * Supplies assertNull, which is not among this file's static imports, by passing to JUnit's
     * own.
     */
    private static void assertNull(Object o) {
        org.junit.Assert.assertNull(o);
    }
}
