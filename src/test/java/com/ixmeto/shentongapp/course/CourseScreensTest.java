/*
 * Drives the course screens against the test server: a premium good opens the mini program through
 * the SDK's content provider, the mother course lists lessons that start video playback, the
 * age-course table opens units and courses only once they are unlocked, and the course-type dialog
 * reopens the table for a bought class or opens the purchase page for one that is not. Each test
 * logs in, builds an activity, waits for the lists the server fills, then clicks rows and checks
 * the next started intent or the latest toast. The helpers app, next, row, text and findList are
 * the static ones from YearCourseTest.
 */
package com.ixmeto.shentongapp.course;

import static com.ixmeto.shentongapp.course.YearCourseTest.app;
import static com.ixmeto.shentongapp.course.YearCourseTest.findList;
import static com.ixmeto.shentongapp.course.YearCourseTest.next;
import static com.ixmeto.shentongapp.course.YearCourseTest.row;
import static com.ixmeto.shentongapp.course.YearCourseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.AppTestBase;
import com.ixmeto.shentongapp.MainActivity;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.HomeSysConfig;
import com.ixmeto.shentongapp.app.activity.minecourse.AgeCourseActivity;
import com.ixmeto.shentongapp.app.activity.minecourse.BabyMomCourseActivity;
import com.ixmeto.shentongapp.app.activity.minecourse.CourseFragment;
import com.ixmeto.shentongapp.app.activity.minecourse.TTActivity;
import com.ixmeto.shentongapp.app.activity.video.VideoActivity;
import com.ixmeto.shentongapp.app.activity.webview.WebViewActivity;
import com.ixmeto.shentongapp.app.utils.MMkvUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J18: the mother-pronunciation course, the course table with its locks, the course-type list, TTActivity. */
public class CourseScreensTest extends AppTestBase {

    /** The signing certificate the WeChat SDK checks before it counts WeChat as installed. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /**
     * Gives back the first RecyclerView found depth-first in the latest dialog's view tree. It
     * gives null while no dialog has been shown, so a waitFor predicate can poll it before the
     * course-type dialog appears.
     */
    private static RecyclerView types() {
        return ShadowDialog.getLatestDialog() == null ? null : findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void motherCourseFromTheCourseTabPlaysItsVideos() {
        // Registering a package with this name and a signature built from WECHAT_CERT lets the SDK
        // count WeChat as installed. Without it, a good other than the mother course only toasts
        // that the client is missing, as CourseTabTest checks.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(app().getPackageManager()).installPackage(weChat);
        login("13900000001");
        MMkvUtil.isFirst(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the course radio button shows CourseFragment, which is then looked up by its
        // class name, used here as its fragment tag.
        click(main.findViewById(R.id.rb_course));
        CourseFragment course = (CourseFragment) main.getSupportFragmentManager().findFragmentByTag(CourseFragment.class.getName());
        RecyclerView goodsList = null;
        // The course fragment's child pages carry a "tag" argument, and page "2" holds the premium
        // goods. If no page matches, goodsList stays null and the wait below dereferences null.
        for (Fragment f : course.getChildFragmentManager().getFragments()) {
            if (f.getArguments() != null && "2".equals(f.getArguments().getString("tag"))) goodsList = f.requireView().findViewById(R.id.rv_mine_course);
        }
        // The lambda below can only capture an effectively final local, and goodsList is assigned
        // inside the loop, so it is copied into premium first.
        RecyclerView premium = goodsList;
        // The goods adapter is filled from a server reply, so the test polls until both goods are
        // listed before it clicks a row.
        waitFor("goods", () -> premium.getAdapter().getItemCount() == 2);
        // another good opens its own page of the mini program (the SDK hands WeChat appId, userName, path, ...)
        String[] launch = new String[1];
        // The shadow resolver hands back this cursor for queries on the SDK's launch URI. setQuery
        // keeps args[2], the third selection argument; in the order the comment above gives
        // (appId, userName, path), that is the path. close does nothing, so the SDK's cleanup
        // after the query has no effect.
        shadowOf(app().getContentResolver()).setCursor(Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram"), new BaseCursor() {
            @Override
            public void setQuery(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                launch[0] = args[2];
            }

            @Override
            public void close() {
            }
        });
        click(row(premium, 1));
        // Row 1 is the second good, and its page address is the server base followed by h5/goods/
        // and the good's id, 2.
        assertEquals(server.baseUrl() + "h5/goods/2", launch[0]);
        // Row 0 is the mother course. Unlike the good above, it opens BabyMomCourseActivity inside
        // the app, and next builds that screen from the intent.
        click(row(premium, 0));

        BabyMomCourseActivity mom = next(BabyMomCourseActivity.class);
        RecyclerView lessons = mom.findViewById(R.id.rv_bmom_course);
        waitFor("mother courses", () -> lessons.getAdapter().getItemCount() == 2);
        click(row(lessons, 1));
        // The lesson in row 1 starts VideoActivity with playIndex equal to its position and the
        // lesson's name as an extra. The default of -1 makes a missing extra fail the check
        // instead of passing as 0.
        Intent play = shadowOf(app()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("playIndex", -1));
        assertEquals("辅音", play.getStringExtra("name"));

        // TTActivity is built without an intent, and its play button alone is enough to start
        // VideoActivity.
        TTActivity tt = Robolectric.buildActivity(TTActivity.class).setup().get();
        click(tt.findViewById(R.id.img_play));
        assertEquals(VideoActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void courseTableKeepsLockedUnitsAndCoursesShut() {
        login("13900000001");
        // The config call fills HomeSysConfig's H5 map. The wait below also needs that map to be
        // non-empty, so the clicks only run after both the config reply and the units have
        // arrived.
        HomeSysConfig.INSTANCE.loadConfigMessage(HomeSysConfig.bottomH5Url);
        // With classFlag "2" the server gives two units, of which the second is locked, and a
        // state line saying the course has not started yet.
        Intent in = new Intent(app(), AgeCourseActivity.class).putExtra("classFlag", "2");
        AgeCourseActivity a = Robolectric.buildActivity(AgeCourseActivity.class, in).setup().get();
        RecyclerView table = a.findViewById(R.id.rv_age_course_table);
        waitFor("units", () -> table.getAdapter().getItemCount() == 2 && HomeSysConfig.INSTANCE.getH5Map().size() > 0);
        waitFor("state", () -> text(a, R.id.tv_age_course_state).equals("课程未到开课时间哦 ~"));

        // Clicking the locked second unit only shows a toast. The row count stays at 2, which
        // shows that a locked unit never expands.
        click(row(table, 1));
        assertEquals("宝贝课程未到解锁日期哦 ~", ShadowToast.getTextOfLatestToast());
        assertEquals(2, table.getAdapter().getItemCount());

        // Clicking unit 0 expands it in place: its two courses become rows 1 and 2, and the count
        // goes from 2 to 4, that is unit 0, two courses, then unit 1.
        click(row(table, 0));
        assertEquals(4, table.getAdapter().getItemCount());
        // The click goes to the course row's inner rl_child_course_table view, not to the row
        // itself. Row 2 is locked, so it gives the "未解锁" toast and starts no activity.
        click(row(table, 2).findViewById(R.id.rl_child_course_table));
        assertEquals("未解锁", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        // The open course in row 1 starts WebViewActivity. Its url is the server base plus the
        // course path, with the course name as the nameTransfer value exactly as written. The
        // extras carry courseNum 1, the class flag "2" as yclass, and courseType 1.
        click(row(table, 1).findViewById(R.id.rl_child_course_table));
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/course?nameTransfer=At the Zoo", page.getStringExtra("url"));
        assertEquals(1, page.getIntExtra("courseNum", 0));
        assertEquals("2", page.getStringExtra("yclass"));
        assertEquals(1, page.getIntExtra("courseType", 0));
    }

    @Test
    public void courseTypesOpenBoughtClassesAndOfferThePurchasePageOtherwise() {
        login("13900000001");
        // Class "1" reports 4 of its 6 lessons as unlocked, and the test waits for that state line
        // before it opens the switch.
        Intent in = new Intent(app(), AgeCourseActivity.class).putExtra("classFlag", "1");
        AgeCourseActivity a = Robolectric.buildActivity(AgeCourseActivity.class, in).setup().get();
        waitFor("state", () -> text(a, R.id.tv_age_course_state).equals("已解锁 4 / 6 节课"));
        // The switch opens the course-type dialog. Its list fills from the server, so types() is
        // polled until the dialog shows three classes.
        click(a.findViewById(R.id.tv_age_course_switch));
        waitFor("class list", () -> types() != null && types().getAdapter().getItemCount() == 3);
        RecyclerView types = types();

        // Row 1 is a bought class: clicking it starts another AgeCourseActivity with that class's
        // flag, "2".
        click(row(types, 1));
        Intent bought = shadowOf(app()).getNextStartedActivity();
        assertEquals(AgeCourseActivity.class.getName(), bought.getComponent().getClassName());
        assertEquals("2", bought.getStringExtra("classFlag"));
        // Row 2 is a class not yet bought: clicking it opens the purchase page in WebViewActivity,
        // at the server base plus h5/buy/ and the class id, 3.
        click(row(types, 2));
        Intent buy = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/buy/3", buy.getStringExtra("url"));
    }
}
