/*
 * Covers new-user onboarding and two login-screen checks. The main test walks NewUserActivity's
 * steps with real touch events: it picks a sex, turns the year wheel by one item and asks for more
 * name suggestions. It then jumps the A–Z side bar to T, picks a name there, and compares what the
 * server stored with what was chosen. The other tests check that skip starts the main screen
 * exactly once while the covered main screen stays open, and that a 401 with a stored token clears
 * the session and opens login. The last test checks that the close and back controls show in full
 * and close the login screen.
 */
package com.ixmeto.shentongapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.ixmeto.shentongapp.MainActivity;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.login.LoginActivity;
import com.ixmeto.shentongapp.app.activity.newuser.NewUserActivity;
import com.ixmeto.shentongapp.app.common.AllConfig;
import com.ixmeto.shentongapp.app.common.NewUserConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** J7: new-user onboarding, sex → birthday → name (suggestions, then the A–Z list) → saved → main screen. */
public class OnboardingTest extends LoginTestBase {

    /**
     * Depth-first search for the first shown TextView whose text equals the string; null when none
     * matches. isShown passes over views inside hidden parents, so text in a hidden step or list
     * is not matched.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void touch(View v, int action, float y) {
        // Both event times are now and x is the view's horizontal centre; only the action and y
        // vary between calls.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, v.getWidth() / 2f, y, 0);
        v.dispatchTouchEvent(e);
        // An event from obtain is recycled once it has been dispatched.
        e.recycle();
    }

    /** Drags the wheel up until it has moved one item on, then lets go. */
    private static void scrollOneUp(WheelView wheel) {
        int from = wheel.getCurrentItem();
        float y = wheel.getHeight() / 2f;
        touch(wheel, MotionEvent.ACTION_DOWN, y);
        while (wheel.getCurrentItem() == from) touch(wheel, MotionEvent.ACTION_MOVE, y -= 2);
        touch(wheel, MotionEvent.ACTION_UP, y);
    }

    @Test
    public void allStepsSaveTheChosenProfile() {
        login("13900000001");
        NewUserActivity activity = start(NewUserActivity.class, null);
        click(activity.findViewById(R.id.rb_boy));
        click(activity.findViewById(R.id.tv_user_next));

        WheelView year = activity.findViewById(R.id.wv_year);
        scrollOneUp(year);
        // Built from the wheels as they now stand: the year from the adapter's text, while month
        // and day are zero-based indices plus one, zero-padded. For example, month item 0 and day
        // item 4 give "-01-05".
        String birthday = year.getAdapter().getItem(year.getCurrentItem()) + "-"
                + String.format(Locale.US, "%02d-%02d", ((WheelView) activity.findViewById(R.id.wv_month)).getCurrentItem() + 1,
                ((WheelView) activity.findViewById(R.id.wv_day)).getCurrentItem() + 1);
        click(activity.findViewById(R.id.tv_user_next));

        RecyclerView suggestions = activity.findViewById(R.id.rv_user_name);
        // Nine items: eight suggestions followed by the load-more entry.
        waitFor("8 suggestions and load more", () -> suggestions.getAdapter().getItemCount() == 9);
        // The last item must be laid out before its label can be found.
        suggestions.scrollToPosition(8);
        idle();
        // The click goes to the label's parent row, not the label itself.
        click((View) withText(suggestions, "加载更多").getParent());

        // the A–Z list: the side bar jumps to T, and a name is picked there
        View sider = activity.findViewById(R.id.cmlettersider);
        // Waiting for an "A" entry shows that the names grouped by letter have loaded.
        waitFor("names by letter", () -> withText(activity.findViewById(R.id.rv_more_name), "A") != null);
        // The side bar is split into 26 equal letter bands. 19.5/26 of its height is the middle of
        // the 20th band, T.
        touch(sider, MotionEvent.ACTION_DOWN, sider.getHeight() * 19.5f / 26);
        assertEquals("T", ((TextView) activity.findViewById(R.id.tv_select)).getText().toString());
        touch(sider, MotionEvent.ACTION_UP, sider.getHeight() * 19.5f / 26);
        // Two seconds of main-looper time let the delayed work started by the side bar and the
        // list's jump run before the name is searched.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        View tom = withText(activity.findViewById(R.id.rv_more_name), "Tom");
        assertNotNull(tom);
        click(tom);
        click(activity.findViewById(R.id.tv_user_next));

        // back on the name step with the picked name, handed to it as user_name
        assertEquals("Tom", Navigation.findNavController(activity, R.id.mfragment).getCurrentBackStackEntry().getArguments().getString("user_name"));
        waitFor("picked name", () -> "Tom".equals(((EditText) activity.findViewById(R.id.et_user_name)).getText().toString()));
        click(activity.findViewById(R.id.tv_user_next));
        // peek leaves the intent in place for the next line to take.
        waitFor("main screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        JsonObject user = server.user("13900000001");
        assertEquals("Tom", user.get("en_name").getAsString());
        // The boy choice is stored as 1.
        assertEquals(1, user.get("gender").getAsInt());
        // The server keeps the birthday in seconds, so it is multiplied by 1000 and formatted in
        // the default time zone to compare with the wheels' date.
        assertEquals(birthday, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(user.get("birthday").getAsLong() * 1000)));
    }

    /** Skip leaves for the main screen at once; the upload's answer neither starts it again nor closes it. */
    @Test
    public void skipOpensMainOnce() {
        login("13900000001");
        MainActivity main = startMain();
        // The main screen is paused and stopped during these steps, as if onboarding covered it.
        whileCovered(main, () -> {
            NewUserActivity activity = start(NewUserActivity.class, null);
            click(activity.findViewById(R.id.tv_user_next));
            // Two taps on next pass the first two steps with the values they show by default; skip
            // is tapped on the step reached.
            click(activity.findViewById(R.id.tv_user_next));
            click(activity.findViewById(R.id.tv_user_skip));
            assertTrue(activity.isFinishing());
            // The server calls finish only after the screen is already finishing. The second read
            // then proves that the upload's answer started nothing more.
            finishServerCalls();
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(activity).getNextStartedActivity());
        });
        assertFalse(main.isFinishing());
    }

    /** HTTP 401 with a stored token: the session is wiped and the login screen opened. */
    @Test
    public void expiredTokenOpensLogin() {
        login("13900000001");
        // Replaces the token the login stored, so that a later request made by the onboarding
        // steps carries it.
        NewUserConfig.INSTANCE.setToken("tk-expired");
        NewUserActivity activity = start(NewUserActivity.class, null);
        click(activity.findViewById(R.id.tv_user_next));
        click(activity.findViewById(R.id.tv_user_next));
        // The login screen is started on the application, not on the activity, so the
        // application's shadow is read.
        waitFor("login screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(AllConfig.INSTANCE.isLogin());
        // The token is left empty after the session is wiped.
        assertEquals("", NewUserConfig.INSTANCE.getToken());
    }

    /** J5: the login screen's 关闭 and the phone form's back icon show whole, and each still closes the screen. */
    @Test
    public void loginCloseAndBackShowWholeAndClose() {
        for (int id : new int[] {R.id.img_exit, R.id.img_back}) {
            // 关闭 is on the first login screen; the back icon is on the phone form, which
            // openPhoneLogin opens.
            LoginActivity screen = id == R.id.img_exit ? start(LoginActivity.class, null) : openPhoneLogin();
            View control = screen.findViewById(id);
            // Each control must be fully on screen before it is tapped.
            assertTrue(shownWhole(control));
            click(control);
            assertTrue(screen.isFinishing());
        }
    }
}
