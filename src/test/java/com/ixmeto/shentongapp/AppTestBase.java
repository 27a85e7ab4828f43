/*
 * Gives every app test a Robolectric run, a fresh stub server on the port of the api_host setting,
 * and reset app-wide state. JUnit runs startServer before each test: it restarts the server, drops
 * pooled OkHttp connections, and clears the login singletons, the FileProvider root cache and the
 * default EventBus. It runs finishServerCalls after each test, which waits until the shared OkHttp
 * dispatcher has been idle for over 200 ms. The helpers drive the main looper by hand: waitFor
 * polls a condition while advancing it, click first lets a second of looper time pass, and texts
 * walks the shown view tree.
 */
package com.ixmeto.shentongapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ixmeto.shentongapp.app.common.AllConfig;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.net.OkHttpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import okhttp3.Dispatcher;
import stubserver.StubServer;

/** Runs each test under Robolectric with the backend stand-in on the port of the api_host setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static so that the static helpers and subclasses can reach it; startServer replaces it
     * before every test, so a test only sees the server it started with.
     */
    protected static StubServer server;

    @Before
    public void startServer() {
        // a fresh stand-in and no pooled connection for each test: what one test leaves open cannot hold up the next
        if (server != null) server.stop();
        // The new server listens on the same port as the stopped one, so a pooled connection to
        // the old server must not be reused for the new one.
        OkHttpManager.getInstance().providerAutoCacheOkHttpClient().connectionPool().evictAll();
        // Only the port is read from the configured host, and StubServer.start listens on it.
        String host = RuntimeEnvironment.getApplication().getString(R.string.api_host);
        server = StubServer.start(Uri.parse(host).getPort());
        // app-wide singletons outlive a test in the same JVM
        NewUserConfig.INSTANCE.clear();
        AllConfig.INSTANCE.setLogin(false);
        // FileProvider keeps the file roots of the test that used it first; each test has its own folders
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // the screens of earlier tests stay subscribed to the default bus and would reload on this test's events
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }

    /** Lets this test's server calls answer now: a late reply (a 20019 for a token of this test) would end the next test's session. */
    @After
    public void finishServerCalls() {
        // This is the client whose dispatcher counts the app's calls, so its running and queued
        // counts show whether any call of this test is still open.
        Dispatcher calls = OkHttpManager.getInstance().providerAutoCacheOkHttpClient().dispatcher();
        // a finished call hands its reply to the main thread a moment later
        long[] quietSince = {0};
        try {
            waitFor("server calls of the test", () -> {
                // Any running or queued call resets the mark, so a call that starts from a reply
                // restarts the wait: quiet from t=1000, a call at t=1100, quiet again at t=1150,
                // done only after t=1350.
                if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) quietSince[0] = 0;
                else if (quietSince[0] == 0) quietSince[0] = System.currentTimeMillis();
                return quietSince[0] > 0 && System.currentTimeMillis() - quietSince[0] > 200;
            });
        } catch (AssertionError e) {
            // names the calls still open and cancels them, so that they fail this test alone
            List<String> open = new ArrayList<>();
            for (Call call : calls.runningCalls()) open.add(call.request().method() + " " + call.request().url().encodedPath());
            for (Call call : calls.queuedCalls()) open.add("queued " + call.request().method() + " " + call.request().url().encodedPath());
            // Cancelling makes these calls fail now, inside this test, instead of answering during
            // the next one.
            calls.cancelAll();
            // The message lists the open calls, for example "timed out waiting for server calls of
            // the test: [GET /a, queued POST /b]".
            throw new AssertionError(e.getMessage() + ": " + open, e);
        }
    }

    /** A logged-in session of a seeded user, as the phone login stores it; returns the token. */
    protected static String login(String phone) {
        // The token and the user both come from the server's seed, so later server calls with this
        // token are accepted as this user.
        String token = server.tokenFor(phone);
        com.google.gson.JsonObject user = server.user(phone);
        // The birthday is scaled by 1000 before saving, and the boolean auth flag is stored as the
        // string "1" or "0".
        NewUserConfig.INSTANCE.save(token, user.get("en_name").getAsString(), user.get("birthday").getAsLong() * 1000,
                user.get("gender").getAsInt(), user.get("has_nursery_rhyme_auth").getAsBoolean() ? "1" : "0",
                user.get("head_img").getAsString(), phone, user.get("user_id").getAsString());
        return token;
    }

    /** Runs the main looper (and its clock) until the condition holds; server replies arrive on other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time, because replies come from real network threads and not
        // from the looper's clock.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // The check runs before each round, so a condition that already holds never fails,
            // even after the deadline.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Each round advances the looper clock 50 ms so that delayed posts run, then sleeps 20
            // ms of real time so other threads can deliver replies.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever the last round's work posted for now, so callers see its effects.
        idle();
    }

    protected static void idle() {
        // Runs only the tasks that are due now, without moving the looper clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the debounce of the app's click listeners pass before the next click. */
    protected static void click(View view) {
        // Advancing a full second before the click means a click made just before it cannot
        // swallow this one.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        view.performClick();
        idle();
    }

    /** Whether the whole width of the view lies on the screen. */
    protected static boolean shownWhole(View view) {
        android.graphics.Rect seen = new android.graphics.Rect();
        // getGlobalVisibleRect returns false for a view with nothing on screen; the width checks
        // reject a clipped view and a view of zero width.
        return view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.width() > 0;
    }

    /** The texts of the shown TextViews under a view. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view is skipped with all its children; isShown also counts hidden ancestors.
        if (!v.isShown()) return;
        // Empty texts are left out, so the list holds only texts a user can read.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
