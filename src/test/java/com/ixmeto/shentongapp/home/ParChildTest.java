/*
 * Checks that the parent-child course row on the Home tab and its full "more" list both hand their
 * courses to the video player. A tap fills VideoContral.INSTANCE with the whole list it came from
 * and starts a player. The list size checked after each tap therefore tells which list was handed
 * over: two from the home row, three from the more screen.
 */
package com.ixmeto.shentongapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.MultipleItem;
import com.ixmeto.shentongapp.app.activity.home.parchild.ParChildActivity;
import com.ixmeto.shentongapp.app.activity.video.VideoActivity;
import com.ixmeto.shentongapp.app.activity.video.VideoContral;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** J14 parent-child course: the row's courses and its "more" list play in the video player. */
public class ParChildTest extends HomeTestBase {

    @Test
    public void rowAndMoreListPlayTheCourseVideos() {
        login("13900000001");
        startHome();
        RecyclerView courses = row(MultipleItem.PARCHILD_COURSE).findViewById(R.id.rv_pc_course);
        assertEquals(Arrays.asList("Hello", "Colors"), texts(courses));
        click(courses.getChildAt(1));
        Intent video = nextStarted(home);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // playIndex is the tapped position: 1 for the second course. The -1 fallback would show a
        // missing extra.
        assertEquals(1, video.getIntExtra("playIndex", -1));
        assertEquals(2, VideoContral.INSTANCE.getVideoListData().size());

        click(row(MultipleItem.PARCHILD_COURSE).findViewById(R.id.tv_parent_more));
        ParChildActivity all = Robolectric.buildActivity(ParChildActivity.class, nextStarted(home)).setup().get();
        RecyclerView list = all.findViewById(R.id.rv_par_child);
        // The more screen loads three courses, one more than the home row shows.
        waitFor("courses", () -> list.getChildCount() == 3);
        assertTrue(texts(list).contains("Numbers"));
        click(list.getChildAt(2));
        // The more screen's intent carries the tapped course's name; the third course is
        // "Numbers".
        assertEquals("Numbers", nextStarted(all).getStringExtra("name"));
        assertEquals(3, VideoContral.INSTANCE.getVideoListData().size());
    }
}
