/*
 * Walks the year course from the lesson list, with paging between units, through one whole lesson:
 * day-goal words, the link page, the lesson videos, a spoken word test with its score, and the
 * study report with playback and sharing. It also checks locked lessons and reviews, the class
 * chooser, the revision game, and that the video arrows fit two screen sizes. The static helpers
 * here (app, next, text, findList, row) are also used by the other course tests. In the lesson
 * chain, next builds each screen from the intent the one before it started, so the steps must run
 * in order.
 */
package com.ixmeto.shentongapp.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.AppTestBase;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.newyearcourse.YearCourseActivity;
import com.ixmeto.shentongapp.app.activity.newyearcourse.YearCourseManager;
import com.ixmeto.shentongapp.app.activity.newyearcourse.activity.DayGoalActivity;
import com.ixmeto.shentongapp.app.activity.newyearcourse.activity.GameStartActivity;
import com.ixmeto.shentongapp.app.activity.newyearcourse.activity.LinkActivity;
import com.ixmeto.shentongapp.app.activity.newyearcourse.activity.ReviewActivity;
import com.ixmeto.shentongapp.app.activity.newyearcourse.activity.SpeakTestActivity;
import com.ixmeto.shentongapp.app.activity.newyearcourse.activity.StudyReportActivity;
import com.ixmeto.shentongapp.app.activity.newyearcourse.activity.YearCourseVideoActivity;
import com.ixmeto.shentongapp.app.activity.newyearcourse.fragment.SpeakTestFragment;
import com.ixmeto.shentongapp.app.activity.newyearcourse.util.SoundPoolUtil;
import com.ixmeto.shentongapp.app.activity.video.VideoActivity;
import com.ixmeto.shentongapp.app.activity.webview.HorizontalWebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** J19: the year course from its lesson list through a lesson to the study report, and the rules it rests on. */
public class YearCourseTest extends AppTestBase {

    /**
     * The year-course screens drop a click within 500 ms of the last one they took, timed by a static
     * that outlives a test while Robolectric's clock starts again with each test: start it as a new process has it.
     */
    @Before
    public void freshClickSlot() throws Exception {
        // The field is found by name and written through reflection. A null target works because
        // the field is static.
        java.lang.reflect.Field last = Class.forName("com.ixmeto.shentongapp.app.widget.OnSoundNoDoubleClickListenerKt")
                .getDeclaredField("lastSoundClickTime");
        last.setAccessible(true);
        last.setLong(null, -1L);
    }

    /**
     * This is package-private and static so the other course tests can import it statically.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Builds the screen the app started last, from the intent it started it with. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> expected) {
        // The intent is removed from the shadow application's queue, so each started activity is
        // built only once. An empty queue gives null, and getComponent then throws instead of the
        // assertion reporting the problem.
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(expected, i).setup().get();
        idle();
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The search is depth-first and pre-order, and v itself counts, so it finds the first
     * RecyclerView at any depth and null when the tree has none.
     */
    static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView rv = findList(((ViewGroup) v).getChildAt(i));
                if (rv != null) return rv;
            }
        }
        return null;
    }

    /**
     * There is no real window, so the list is measured and laid out by hand over 1080 by 4000
     * pixels so that its view holders exist. A position outside that area has no holder, and
     * itemView then throws.
     */
    static View row(RecyclerView rv, int pos) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** A view of the word page on screen. */
    static View page(SpeakTestActivity a, int id) {
        // Several word fragments can be attached at once, and only the resumed one counts as the
        // page on screen.
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpeakTestFragment && f.isResumed()) return f.requireView().findViewById(id);
        }
        throw new AssertionError("no word page");
    }

    /**
     * The helper logs in, opens the year course for the class, and returns once the lesson list
     * has at least one item.
     */
    private YearCourseActivity open(String classFlag) {
        login("13900000001");
        Intent in = new Intent(app(), YearCourseActivity.class).putExtra("classFlag", classFlag);
        YearCourseActivity a = Robolectric.buildActivity(YearCourseActivity.class, in).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_ycourse_lesson);
        waitFor("lessons", () -> rv.getAdapter().getItemCount() > 0);
        return a;
    }

    /**
     * The click goes to the row's image rather than to the row itself.
     */
    private static void tapLesson(Activity a, int pos) {
        click(row(a.findViewById(R.id.rv_ycourse_lesson), pos).findViewById(R.id.img_ycourseitem));
    }

    @Test
    public void lessonRunsFromTheListToTheReport() {
        // Class "1" opens on Unit 2. The previous button goes back to Unit 1, whose first lesson
        // sets YearCourseManager.lessonId to "101" before the next screen starts.
        YearCourseActivity list = open("1");
        assertEquals("Unit 2", text(list, R.id.tv_ycourse_unit));
        click(list.findViewById(R.id.tv_ycourse_pre));
        waitFor("unit 1", () -> "Unit 1".equals(text(list, R.id.tv_ycourse_unit)));
        tapLesson(list, 0);
        assertEquals("101", YearCourseManager.lessonId);

        DayGoalActivity goal = next(DayGoalActivity.class);
        RecyclerView words = goal.findViewById(R.id.rv_daygoal);
        waitFor("words", () -> words.getAdapter().getItemCount() == 3);
        click(goal.findViewById(R.id.img_goal_next));

        LinkActivity link = next(LinkActivity.class);
        // The link page says the lesson is done once YearCourseManager holds the lesson's three
        // videos.
        waitFor("videos", () -> YearCourseManager.ycourseVideoList.size() == 3);
        assertEquals("已完成", text(link, R.id.tv_link_study_state));
        click(link.findViewById(R.id.ll_link_study));

        YearCourseVideoActivity video = next(YearCourseVideoActivity.class);
        // Tapping the video image starts VideoActivity at playIndex 0. Three taps on the right
        // arrow go past the three videos, and the word test then starts after a delay; peek waits
        // for it without taking the intent off the queue, so next can still read it.
        click(video.findViewById(R.id.img_year_video));
        Intent play = shadowOf(app()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(0, play.getIntExtra("playIndex", -1));
        click(video.findViewById(R.id.img_year_right));
        click(video.findViewById(R.id.img_year_right));
        click(video.findViewById(R.id.img_year_right));
        waitFor("word test", () -> shadowOf(app()).peekNextStartedActivity() != null);

        GameStartActivity start = next(GameStartActivity.class);
        // The word-test start page counts the same three words that the day-goal list showed.
        assertEquals("共 3 个单词", text(start, R.id.tv_game_start_count));
        click(start.findViewById(R.id.tv_game_start_go));

        SpeakTestActivity speak = next(SpeakTestActivity.class);
        waitFor("words shown", () -> speak.findViewById(R.id.vp_speak_test).getVisibility() == View.VISIBLE);
        assertEquals("hello", ((TextView) page(speak, R.id.tv_st_name)).getText().toString());
        // The permission is granted before recording. The first tap on the record button starts
        // recording and the second stops it, after which the score shows 80.
        shadowOf(app()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        click(page(speak, R.id.tv_st_record));
        click(page(speak, R.id.tv_st_record));
        waitFor("score", () -> "80分".equals(((TextView) page(speak, R.id.tv_st_score)).getText().toString()));
        // Two taps on next reach the third word, whose button then reads "完成". Tapping it ends the
        // test and opens the report.
        click(page(speak, R.id.tv_st_next));
        click(page(speak, R.id.tv_st_next));
        waitFor("last word", () -> "完成".equals(((TextView) page(speak, R.id.tv_st_next)).getText().toString()));
        click(page(speak, R.id.tv_st_next));

        StudyReportActivity report = next(StudyReportActivity.class);
        // The report is filled from the server: a score of 88, day 1, and the sentence of the
        // lesson.
        waitFor("report", () -> "88分".equals(text(report, R.id.tv_report_card_score)));
        assertEquals("1", text(report, R.id.tv_report_day_num));
        assertEquals("Hello, I am Amy.", text(report, R.id.tv_report_card_sence));
        // my recording plays; once the clip has stopped, a tap plays it again
        android.widget.ImageView mine = report.findViewById(R.id.img_sence_my);
        click(mine);
        // getCreatedFromResId tells which drawable the image holds, which shows whether the clip
        // is playing or stopped.
        assertEquals(R.drawable.ic_report_play, shadowOf(mine.getDrawable()).getCreatedFromResId());
        waitFor("clip stopped", () -> shadowOf(mine.getDrawable()).getCreatedFromResId() == R.drawable.ic_report_teacher_voice);
        click(mine);
        assertEquals(R.drawable.ic_report_play, shadowOf(mine.getDrawable()).getCreatedFromResId());
        // sharing marks the report shared
        click(report.findViewById(R.id.ll_report_wxfriend));
        // Tapping the share button makes the label show that the report has been shared.
        assertEquals("已分享 +3", text(report, R.id.tv_report_wxfriend));
    }

    private static boolean soundPlayed(int res) throws Exception {
        // SoundPoolUtil's static soundPool is read through reflection. The shadow is then told the
        // resource has finished loading successfully, and it is asked whether that resource was
        // played.
        java.lang.reflect.Field f = SoundPoolUtil.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        org.robolectric.shadows.ShadowSoundPool pool = shadowOf((android.media.SoundPool) f.get(null));
        pool.notifyResourceLoaded(res, true);
        return pool.wasResourcePlayed(res);
    }

    @Test
    public void lockedLessonsRefuseAndUnitsPage() throws Exception {
        YearCourseActivity list = open("1");
        // Lesson 1 is locked, so it toasts and plays the soundpool3 sound. Lesson 2, a review,
        // toasts its own message. Neither one starts an activity.
        tapLesson(list, 1);
        assertEquals("课程还未解锁哦", ShadowToast.getTextOfLatestToast());
        assertTrue(soundPlayed(R.raw.soundpool3));
        tapLesson(list, 2);
        assertEquals("复习课还未解锁哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Unit 2 is the last unit, so the next button only toasts. The toast comes after a reply,
        // which is why the test waits for it.
        click(list.findViewById(R.id.tv_ycourse_next));
        waitFor("no next unit", () -> "已经是最后一个单元了".equals(ShadowToast.getTextOfLatestToast()));
        click(list.findViewById(R.id.tv_ycourse_pre));
        waitFor("unit 1", () -> "Unit 1".equals(text(list, R.id.tv_ycourse_unit)));
        // an unlocked review game opens its page in the landscape web view
        tapLesson(list, 2);
        Intent game = shadowOf(app()).getNextStartedActivity();
        assertEquals(HorizontalWebView.class.getName(), game.getComponent().getClassName());
        assertEquals("https://localhost:" + server.port() + "/h5/game.html?lesson_id=103&client=android&classNo=1&lessonId=103&userId=1001",
                game.getStringExtra("url"));

        ((TextView) list.findViewById(R.id.et_ycourse_search)).setText("red");
        click(list.findViewById(R.id.tv_ycourse_search));
        waitFor("unit of the hit", () -> "Unit 2".equals(text(list, R.id.tv_ycourse_unit)));
    }

    @Test
    public void classChooserSwitchesOnlyToAnOpenedClass() {
        // The chooser is opened from class "2", so picking class 1 is a real switch.
        YearCourseActivity list = open("2");
        click(list.findViewById(R.id.tv_ycourse_class));
        waitFor("classes", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        RecyclerView classes = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Row 1 has not started, so it only toasts. Row 2 has not been bought, so it toasts a
        // different message.
        click(row(classes, 1).findViewById(R.id.tv_ycourse_type));
        assertEquals("该课程未到开课时间哦 ~", ShadowToast.getTextOfLatestToast());
        click(row(classes, 2).findViewById(R.id.tv_ycourse_type));
        assertEquals("您还未购买该课程哦 ~", ShadowToast.getTextOfLatestToast());
        // Row 0 is open: the title changes to that class, its lessons load on Unit 2, and
        // YearCourseManager's class name becomes "1".
        click(row(classes, 0).findViewById(R.id.tv_ycourse_type));
        assertEquals("芽芽班", text(list, R.id.tv_ycourse_title));
        waitFor("class 1 lessons", () -> "Unit 2".equals(text(list, R.id.tv_ycourse_unit)));
        assertEquals("1", YearCourseManager.INSTANCE.getCName());
    }

    @Test
    public void revisionGameOpensTheReviewOfItsUnit() {
        YearCourseActivity list = open("1");
        // The game tab shows two revision games. The first one opens ReviewActivity for Lesson1.
        click(list.findViewById(R.id.tv_ycourse_tab_game));
        RecyclerView games = list.findViewById(R.id.rv_ycourse_game);
        waitFor("games", () -> games.getAdapter().getItemCount() == 2);
        click(row(games, 0).findViewById(R.id.img_game_ycourseitem));

        ReviewActivity review = next(ReviewActivity.class);
        assertEquals("Lesson1", text(review, R.id.tv_review_title));
        RecyclerView items = review.findViewById(R.id.rv_review);
        // The review shows its first item's sentence at the start, and clicking row 1 changes it
        // to the second item's sentence.
        waitFor("review items", () -> items.getAdapter().getItemCount() == 2);
        assertTrue(texts(review.findViewById(R.id.fm_review)).contains("Hello, I am Amy."));
        click(row(items, 1));
        assertTrue(texts(review.findViewById(R.id.fm_review)).contains("This is my book."));
    }

    /** Both arrows of the lesson video page lie wholly on narrow and common phone screens. */
    @Test
    public void videoPageArrowsFitTheScreen() {
        // The two screens are a narrow phone and a common one. setQualifiers applies to activities
        // built after it, so a fresh video page is built for each screen.
        for (String screen : new String[] {"w320dp-h470dp", "w411dp-h731dp"}) {
            RuntimeEnvironment.setQualifiers(screen);
            Intent in = new Intent(app(), YearCourseVideoActivity.class).putExtra("courseType", "2");
            YearCourseVideoActivity video = Robolectric.buildActivity(YearCourseVideoActivity.class, in).setup().get();
            // The screen string is the assertion message, so a failure names the screen size where
            // an arrow does not lie wholly on screen.
            for (int id : new int[] {R.id.img_year_left, R.id.img_year_right}) assertTrue(screen, shownWhole(video.findViewById(id)));
        }
    }
}
