/*
 * Base for login-area tests that keeps every screen it starts and destroys them all after each
 * test. start builds an activity through its whole setup and remembers its controller.
 * whileCovered uses that controller to pause and stop a screen while other steps run, then
 * restarts and resumes it. startMain, openPhoneLogin, type and phoneLogin build on start, either
 * to reach the main screen or to log in with an SMS code.
 */
package com.ixmeto.shentongapp.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.AppTestBase;
import com.ixmeto.shentongapp.MainActivity;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.adapter.HomeAdapter;
import com.ixmeto.shentongapp.app.activity.login.LoginActivity;
import com.ixmeto.shentongapp.app.utils.MMkvUtil;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Starts screens as the system would and destroys them after each test (the SMS countdown is app-wide). */
public abstract class LoginTestBase extends AppTestBase {
    /**
     * Controllers in start order. whileCovered can find only screens started through start, and
     * destroyScreens goes through this same list.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    /** Runs steps on other screens while they cover this one, which is paused and stopped as on a phone, then comes back. */
    protected void whileCovered(Activity screen, Runnable steps) {
        // get() throws NoSuchElementException for a screen not started through start.
        ActivityController<?> c = started.stream().filter(s -> s.get() == screen).findFirst().get();
        // The screen is paused and stopped before the steps run, so anything it does on stop has
        // already happened when they start.
        c.pause().stop();
        steps.run();
        c.start().resume();
        idle();
    }

    @After
    public void destroyScreens() {
        // Every remembered screen is paused, stopped and destroyed. Idling afterwards runs the
        // work that teardown posted.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        idle();
    }

    /**
     * The main screen of a user who has accepted the privacy terms (its permission requests left out), once its
     * server calls have answered: a guest's late refusal would end a session that the test logs in afterwards.
     */
    protected MainActivity startMain() {
        MMkvUtil.isFirst(1);
        // A null intent lets Robolectric give the activity a default one.
        MainActivity main = start(MainActivity.class, null);
        finishServerCalls();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    /** The class that the Home tab's course card (its third row) holds. */
    protected static Object homeCourseCard(MainActivity main) {
        // The course card is the third item, at index 2.
        return ((HomeAdapter) ((RecyclerView) main.findViewById(R.id.rv_home)).getAdapter()).getData().get(2).getObject();
    }

    /** The login screen with the phone form shown. */
    protected LoginActivity openPhoneLogin() {
        LoginActivity activity = start(LoginActivity.class, null);
        click(activity.findViewById(R.id.tv_photo_login));
        return activity;
    }

    /** Types as a keyboard does, one character at the cursor. */
    protected static void type(EditText field, String text) {
        // Inserting one character at a time at the selection start fires the field's text watchers
        // once per character, as a keyboard does, unlike a single setText.
        for (char c : text.toCharArray()) field.getText().insert(field.getSelectionStart(), String.valueOf(c));
        idle();
    }

    /** Number, "get code", then the code the server sent. */
    protected void phoneLogin(Activity activity, String phone) {
        type(activity.findViewById(R.id.et_photo_num), phone);
        click(activity.findViewById(R.id.tv_auth_code));
        // Waits until the server has recorded a code for this number, then types that code. The
        // login tap itself is left to the caller.
        waitFor("code sent", () -> server.codeFor(phone) != null);
        ((EditText) activity.findViewById(R.id.et_auth_code)).setText(server.codeFor(phone));
    }
}
