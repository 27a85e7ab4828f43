/*
 * Drives the phone-number login on LoginActivity against the test server from LoginTestBase:
 * typing a number, asking for an SMS code, entering codes and checking where the app goes next.
 * Each test reads the outcome from the queue of started activities kept by Robolectric's shadow,
 * from the latest toast, and from the server's request log and user records. The assertions
 * therefore rely on the app reporting results as toasts and moving on through startActivity.
 */
package com.ixmeto.shentongapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmeto.shentongapp.MainActivity;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.login.LoginActivity;
import com.ixmeto.shentongapp.app.activity.newuser.NewUserActivity;
import com.ixmeto.shentongapp.app.common.AllConfig;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.utils.DateUtil;
import com.ixmeto.shentongapp.app.utils.MMkvUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J5: phone number and SMS code login. */
public class PhoneLoginTest extends LoginTestBase {

    @Test
    public void wrongCodeShowsServerMessageThenRightCodeLogsInNewUser() {
        LoginActivity activity = openPhoneLogin();
        EditText phone = activity.findViewById(R.id.et_photo_num);
        // The field formats the number in groups of 3-4-4 while it is typed, so the 11 digits
        // 13812345678 read back as 138 1234 5678.
        type(phone, "13812345678");
        assertEquals("138 1234 5678", phone.getText().toString());

        TextView getCode = activity.findViewById(R.id.tv_auth_code);
        click(getCode);
        // the app has the reply (else its toast could come after the one checked below)
        waitFor("code sent", () -> "获取验证码成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the send, the button shows a countdown made of digits followed by s; the text
        // itself is the assertion message so that a failure shows it.
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("\\d+s"));

        EditText code = activity.findViewById(R.id.et_auth_code);
        // setText alone submits the code, because the screen reacts to the text change and no
        // button is tapped; a wrong code must end in the server's error toast.
        code.setText("000000");
        waitFor("server message", () -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The right code is taken from the server's record for this number, so the test never
        // writes the code itself.
        code.setText(server.codeFor("13812345678"));
        // Waiting with peek leaves the intent queued for the get on the next line; a number the
        // server did not know leads to onboarding in NewUserActivity, and the login screen
        // finishes.
        waitFor("new user screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewUserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // the session is stored where a restart reads it back (MainActivity.init)
        String userId = server.user("13812345678").get("user_id").getAsString();
        assertTrue(AllConfig.INSTANCE.isLogin());
        assertTrue(MMkvUtil.getLogin());
        assertEquals(userId, MMkvUtil.getUserInfo().getUserId());
        assertEquals(NewUserConfig.INSTANCE.getToken(), MMkvUtil.getUserInfo().getToken());
        // The user id comes from the server's record, and the token must begin with tk- plus that
        // id, which ties the stored token to this user.
        assertTrue(NewUserConfig.INSTANCE.getToken().startsWith("tk-" + userId));
    }

    @Test
    public void returningUserGoesToMainWhoseHomeShowsThem() {
        MainActivity main = startMain();
        // Main is started and its own requests are settled before the login, so the home refresh
        // checked at the end comes from the login while main is covered.
        finishServerCalls();
        whileCovered(main, () -> {
            LoginActivity activity = openPhoneLogin();
            // the privacy link opens its page
            TextView agree = activity.findViewById(R.id.tv_agree);
            ((Spanned) agree.getText()).getSpans(0, agree.length(), ClickableSpan.class)[1].onClick(agree);
            // The index 1 above takes the second ClickableSpan in tv_agree as the privacy link, so
            // the span order in that text decides which page opens; the page address arrives as
            // the url extra built on the server's base URL.
            waitFor("privacy page", () -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(server.baseUrl() + "h5/privacy.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

            // 13900000001 is already known to the server, so this login skips onboarding and goes
            // straight to MainActivity.
            phoneLogin(activity, "13900000001");
            waitFor("main screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        });
        // Home, stopped during the login, shows the user and their class card
        waitFor("class card", () -> "1".equals(homeCourseCard(main)));
        assertEquals("Amy", ((TextView) main.findViewById(R.id.tv_home_name)).getText().toString());
        // The expected age is computed with the app's own DateUtil from the stored birth date, so
        // the check does not depend on the day the test runs.
        assertEquals(DateUtil.getDateToAge(NewUserConfig.INSTANCE.getBirth()), ((TextView) main.findViewById(R.id.tv_home_age)).getText().toString());
    }

    @Test
    public void numberThatIsNotAPhoneGetsNoCode() {
        LoginActivity activity = openPhoneLogin();
        // a typed space the 3-4-4 format has no place for is dropped
        type(activity.findViewById(R.id.et_photo_num), "13 75");
        // Only the digits 1375 are kept, and the shown text 137 5 puts the single space after the
        // third digit.
        assertEquals("137 5", ((EditText) activity.findViewById(R.id.et_photo_num)).getText().toString());
        click(activity.findViewById(R.id.tv_auth_code));
        // The toast adds the bare digits to the message, and the server log must hold no
        // send/login/code request, so the number check happens in the app before any network call.
        assertEquals("请输入正确的手机号1375", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests().stream().filter(r -> r.contains("send/login/code")).count());
    }
}
