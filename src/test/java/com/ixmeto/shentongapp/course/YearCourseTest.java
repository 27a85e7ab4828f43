package com.ixmeto.shentongapp.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.AppTestBase;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.newyearcourse.YearCourseActivity;
import com.ixmeto.shentongapp.app.activity.newyearcourse.YearCourseManager;
import com.ixmeto.shentongapp.app.activity.newyearcourse.activity.DayGoalActivity;
import com.ixmeto.shentongapp.app.activity.newyearcourse.activity.GameStartActivity;
import com.ixmeto.shentongapp.app.activity.newyearcourse.activity.LinkActivity;
import com.ixmeto.shentongapp.app.activity.newyearcourse.activity.SpeakTestActivity;
import com.ixmeto.shentongapp.app.activity.newyearcourse.activity.StudyReportActivity;
import com.ixmeto.shentongapp.app.activity.newyearcourse.activity.YearCourseVideoActivity;
import com.ixmeto.shentongapp.app.activity.newyearcourse.fragment.SpeakTestFragment;
import com.ixmeto.shentongapp.app.activity.video.VideoActivity;
import com.ixmeto.shentongapp.app.activity.webview.HorizontalWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J19: the year course from its lesson list through a lesson to the study report, and the rules it rests on. */
public class YearCourseTest extends AppTestBase {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Builds the screen the app started last, from the intent it started it with. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> expected) {
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(expected, i).setup().get();
        idle();
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView rv, int pos) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** A view of the word page on screen. */
    static View page(SpeakTestActivity a, int id) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpeakTestFragment && f.isResumed()) return f.requireView().findViewById(id);
        }
        throw new AssertionError("no word page");
    }

    private YearCourseActivity open(String classFlag) {
        login("13900000001");
        Intent in = new Intent(app(), YearCourseActivity.class).putExtra("classFlag", classFlag);
        YearCourseActivity a = Robolectric.buildActivity(YearCourseActivity.class, in).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_ycourse_lesson);
        waitFor("lessons", () -> rv.getAdapter().getItemCount() > 0);
        return a;
    }

    private static void tapLesson(Activity a, int pos) {
        click(row(a.findViewById(R.id.rv_ycourse_lesson), pos).findViewById(R.id.img_ycourseitem));
    }

    @Test
    public void lessonRunsFromTheListToTheReport() {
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
        waitFor("videos", () -> YearCourseManager.ycourseVideoList.size() == 3);
        assertEquals("已完成", text(link, R.id.tv_link_study_state));
        click(link.findViewById(R.id.ll_link_study));

        YearCourseVideoActivity video = next(YearCourseVideoActivity.class);
        click(video.findViewById(R.id.img_year_video));
        Intent play = shadowOf(app()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(0, play.getIntExtra("playIndex", -1));
        click(video.findViewById(R.id.img_year_right));
        click(video.findViewById(R.id.img_year_right));
        click(video.findViewById(R.id.img_year_right));
        waitFor("word test", () -> shadowOf(app()).peekNextStartedActivity() != null);

        GameStartActivity start = next(GameStartActivity.class);
        assertEquals("共 3 个单词", text(start, R.id.tv_game_start_count));
        click(start.findViewById(R.id.tv_game_start_go));

        SpeakTestActivity speak = next(SpeakTestActivity.class);
        waitFor("words shown", () -> speak.findViewById(R.id.vp_speak_test).getVisibility() == View.VISIBLE);
        assertEquals("hello", ((TextView) page(speak, R.id.tv_st_name)).getText().toString());
        click(page(speak, R.id.tv_st_next));
        click(page(speak, R.id.tv_st_next));
        waitFor("last word", () -> "完成".equals(((TextView) page(speak, R.id.tv_st_next)).getText().toString()));
        click(page(speak, R.id.tv_st_next));

        StudyReportActivity report = next(StudyReportActivity.class);
        waitFor("report", () -> "88分".equals(text(report, R.id.tv_report_card_score)));
        assertEquals("1", text(report, R.id.tv_report_day_num));
        assertEquals("Hello, I am Amy.", text(report, R.id.tv_report_card_sence));
    }
}
