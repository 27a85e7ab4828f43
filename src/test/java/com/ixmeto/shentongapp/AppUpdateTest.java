/*
 * Checks the update flow that MainActivity starts. The installed version is compared with the one
 * the stub server reports, a newer one brings up a dialog whose cancel button depends on the
 * forced level, and the server's logout flag can end the session. JUnit runs agreed after the base
 * setup, so each start goes straight to the home screen. startAndCheck starts the activity, waits
 * for the upgrade request and its reply, and declines the home screen's permission request.
 * answerPermissions plays the system's permission screen, sending its result back through the
 * activity's hidden dispatch method.
 */
package com.ixmeto.shentongapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.ixmeto.shentongapp.app.common.AllConfig;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.utils.MMkvUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

/** J4: the update check at start, its dialog, the APK download and install intent; the server-ordered logout. */
public class AppUpdateTest extends AppTestBase {

    @Before
    public void agreed() {
        // Stores 1, the value MainActivityTest shows is saved on agreeing, so the privacy dialog
        // does not hold up the start.
        MMkvUtil.isFirst(1);
        // Mounted external storage gives the download an external files folder to write to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private MainActivity startAndCheck() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("upgrade call", () -> server.requests().stream().anyMatch(r -> r.contains("/api/v2/front/upgrade")));
        // Seeing the request in the server's log does not mean the reply has been handled, so 1.5
        // s more of wall clock pass while waitFor keeps the looper running.
        long answered = System.currentTimeMillis() + 1500;
        waitFor("its answer", () -> System.currentTimeMillis() > answered);
        // the home page asks for its permissions at start; the user declines
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        return activity;
    }

    /** Answers the pending system permission request as the permission screen does; returns the first name asked for. */
    private static String answerPermissions(Activity activity, int result) {
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        // Robolectric keeps plain starts and starts-for-result in separate lists, so the same
        // intent is also removed from the plain list, where the later install-intent check would
        // otherwise find it.
        shadowOf(activity).getNextStartedActivity();
        String[] names = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // The permissions are granted only on the grant path, so that a later permission check by
        // the app agrees with the reported result.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(activity).grantPermissions(names);
        // Activity.dispatchRequestPermissionsResult reads the names and results from these two
        // extras and hands them to onRequestPermissionsResult with the original request code.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, ask.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results)));
        idle();
        // Callers compare this first name with the permission they expect the flow to ask for.
        return names[0];
    }

    @Test
    public void newerForcedVersionDownloadsAndInstalls() {
        // a two-digit minor installed: the next major is still newer
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.10.0";
        // The server's upgrade reply now reports version 3.0.0 at forced level 2.
        server.setAppVersion("3.0.0", 2);
        MainActivity activity = startAndCheck();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("v3.0.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        // forced 2 cannot be put off
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());

        // The click goes through the base click, so the dialog's debounce has passed before it.
        click(dialog.findViewById(R.id.tv_app_update));
        // the user grants the storage permission that "update" asks for
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, answerPermissions(activity, PackageManager.PERMISSION_GRANTED));
        // The install intent is started from the application context, so the application's shadow
        // is checked and not the activity's.
        waitFor("install intent", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is offered through the app's FileProvider, whose root cache AppTestBase resets
        // before each test.
        assertEquals("com.ixmeto.shentongapp.fileProvider", install.getData().getAuthority());
        // The expected path is the external Download folder, then WdkidApp/, then the app_name
        // string followed by v3.0.0.apk.
        File apk = new File(activity.getExternalFilesDir("Download"), "WdkidApp/" + activity.getString(R.string.app_name) + "v3.0.0.apk");
        // A non-empty file shows that the server's bytes were written, not just that the file was
        // created.
        assertTrue(apk.length() > 0);
    }

    @Test
    public void sameVersionShowsNoDialogAndKeepsTheSession() {
        // No setAppVersion here, so the server reports nothing newer; the logout flag alone must
        // not end the session.
        login("13900000001");
        server.setLoginout(true);
        startAndCheck();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(AllConfig.INSTANCE.isLogin());
    }

    @Test
    public void newerVersionWithLogoutOrderEndsTheSession() {
        login("13900000001");
        server.setAppVersion("2.5.10", 1);
        server.setLoginout(true);
        startAndCheck();
        // The logout runs on a network reply, so the test polls until the login flag drops.
        waitFor("logout", () -> !AllConfig.INSTANCE.isLogin());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /service/user/v1/logout")));
        // Both the in-memory token and the stored login flag are cleared, so the session does not
        // come back at the next start.
        assertEquals("", NewUserConfig.INSTANCE.getToken());
        assertFalse(MMkvUtil.getLogin());
        // forced 1 can be put off
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutOrderWithAnUnreadableLogoutReplyKeepsTheSession() {
        login("13900000001");
        server.setAppVersion("2.5.10", 1);
        server.setLoginout(true);
        // a Wi-Fi login page in place of the logout reply
        server.reply("service/user/v1/logout", "<html><body>Wi-Fi</body></html>");
        startAndCheck();
        waitFor("logout asked for", () -> server.requests().stream().anyMatch(r -> r.startsWith("POST /service/user/v1/logout")));
        // This is called here and not left to the @After step, so the unreadable reply is handled
        // before the login check; checked earlier, the check would pass whatever the reply did.
        finishServerCalls();
        assertTrue(AllConfig.INSTANCE.isLogin());
    }
}
