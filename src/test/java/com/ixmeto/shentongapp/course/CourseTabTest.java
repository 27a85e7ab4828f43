/*
 * Covers CourseFragment inside MainActivity: its ViewPager of three pages, each found by its "tag"
 * argument and each holding a list, rv_mine_course, that the server fills. The tests check the
 * logged-in clicks (an age course opens YearCourseActivity, a good without WeChat installed
 * toasts, a class on sale opens the purchase page), the dialog for a course that has not started,
 * the logged-out placeholder buttons, and that an empty class-list reply neither crashes the app
 * nor fills the page. openTab stores the fragment that page and list read, so every test calls it
 * before them.
 */
package com.ixmeto.shentongapp.course;

import static com.ixmeto.shentongapp.course.YearCourseTest.app;
import static com.ixmeto.shentongapp.course.YearCourseTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixmeto.shentongapp.AppTestBase;
import com.ixmeto.shentongapp.MainActivity;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.login.LoginActivity;
import com.ixmeto.shentongapp.app.activity.minecourse.CourseFragment;
import com.ixmeto.shentongapp.app.activity.newyearcourse.YearCourseActivity;
import com.ixmeto.shentongapp.app.activity.webview.WebViewActivity;
import com.ixmeto.shentongapp.app.utils.MMkvUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J17: the Course tab, its three pages, placeholders and the open / closed course rule. */
public class CourseTabTest extends AppTestBase {

    /**
     * openTab sets this, and page and list read it. It is null until openTab runs.
     */
    private CourseFragment course;

    private CourseFragment openTab() {
        MMkvUtil.isFirst(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_course));
        // The fragment is looked up by its class name used as the tag, the same lookup
        // CourseScreensTest uses.
        course = (CourseFragment) main.getSupportFragmentManager().findFragmentByTag(CourseFragment.class.getName());
        return course;
    }

    /** The view of the page with this tag ("1" age courses, "2" premium goods, "3" not bought). */
    private View page(String tag) {
        // The child fragments are searched again on every call, and the first one whose "tag"
        // argument matches wins. When none matches, the AssertionError names the tag that was
        // asked for.
        for (Fragment f : course.getChildFragmentManager().getFragments()) {
            if (f.getArguments() != null && tag.equals(f.getArguments().getString("tag"))) return f.requireView();
        }
        throw new AssertionError("no page " + tag);
    }

    /**
     * All three pages use the same id for their list, so only the tag tells them apart.
     */
    private RecyclerView list(String tag) {
        return page(tag).findViewById(R.id.rv_mine_course);
    }

    @Test
    public void myCoursesOpenTheirYearCourseAndNotBoughtListsTheClassesOnSale() {
        login("13900000001");
        openTab();
        waitFor("age courses", () -> list("1").getAdapter().getItemCount() == 2);
        // The pager's adapter reports three pages, one for each tag.
        assertEquals(3, ((ViewPager) course.requireView().findViewById(R.id.vp_parchild)).getAdapter().getCount());
        // texts gathers the row's text, and the first age course shows the unit and lesson it has
        // reached.
        assertTrue(texts(row(list("1"), 0)).contains("Unit2 - Lesson3"));

        // Clicking an open age course starts YearCourseActivity with that course's classFlag, "1".
        click(row(list("1"), 0));
        Intent year = shadowOf(app()).getNextStartedActivity();
        assertEquals(YearCourseActivity.class.getName(), year.getComponent().getClassName());
        assertEquals("1", year.getStringExtra("classFlag"));

        // a good other than the mother course launches the WeChat mini program: no WeChat here
        waitFor("goods", () -> list("2").getAdapter().getItemCount() == 2);
        click(row(list("2"), 1));
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // The not-bought page lists three classes for sale. Clicking row 0 opens the purchase page
        // for class 1, at the server base plus h5/buy/1.
        waitFor("classes on sale", () -> list("3").getAdapter().getItemCount() == 3);
        click(row(list("3"), 0));
        Intent buy = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/buy/1", buy.getStringExtra("url"));
    }

    @Test
    public void closedCourseOnlyShowsTheNotYetOpenDialog() {
        login("13900000001");
        openTab();
        waitFor("age courses", () -> list("1").getAdapter().getItemCount() == 2);
        // The second age course is marked as not started yet.
        assertTrue(texts(row(list("1"), 1)).contains("未开课"));
        // Intents queued by earlier activity starts are dropped first, so the null check below
        // sees only what this click started.
        shadowOf(app()).clearNextStartedActivities();
        click(row(list("1"), 1));
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Instead of opening the course, the click only shows a dialog with the not-yet-open
        // message.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该课程未到开课时间哦！ 如有疑问可以联系启蒙老师。"));
    }

    @Test
    public void loggedOutPagesOfferLoginAndPurchase() {
        // No login happens here, so each page shows its placeholder button instead of a list.
        openTab();
        View age = page("1");
        assertEquals("登录/注册", ((TextView) age.findViewById(R.id.tv_button)).getText().toString());
        // On the age page the placeholder reads "登录/注册" and opens LoginActivity.
        click(age.findViewById(R.id.tv_button));
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // The goods page's placeholder switches the pager to index 2, the not-bought page. That
        // page's list is visible and fills with three classes even while logged out.
        click(page("2").findViewById(R.id.tv_button));
        assertEquals(2, ((ViewPager) course.requireView().findViewById(R.id.vp_parchild)).getCurrentItem());
        waitFor("classes on sale", () -> list("3").getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, list("3").getVisibility());
    }

    @Test
    public void anEmptyReplyLeavesTheNotBoughtPageEmptyAndTheAppUp() {
        // The class-list endpoint answers with an empty body, and the other endpoints keep their
        // normal replies.
        server.reply("service/nk/v1/list/class", "");
        // what is thrown on the main thread and caught nowhere would end the app on a phone
        List<Throwable> crashes = new ArrayList<>();
        // The handler collects anything thrown on the test thread instead of letting it escape, so
        // the test can assert that nothing was thrown.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            openTab();
            // The test waits until the class list has been requested, and finishServerCalls then
            // lets the empty reply be handled while the handler is still in place.
            waitFor("classes on sale asked for", () -> server.requests().stream().anyMatch(r -> r.contains("/list/class")));
            finishServerCalls();
        } finally {
            // The handler is cleared in finally, so later tests get default handling even if
            // openTab or a wait throws.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        // Comparing with an empty list prints any collected throwable in the failure message.
        assertEquals(List.of(), crashes);
        assertEquals(0, list("3").getAdapter().getItemCount());
    }
}
