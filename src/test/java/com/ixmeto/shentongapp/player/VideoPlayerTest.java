/*
 * Two Robolectric tests of VideoActivity. The first goes through the parent-child course grid: it
 * taps the second course and replays the started intent into VideoActivity. It then checks the
 * title, the player index, the playing state and the playlist's highlighted row, and taps another
 * playlist row to see all of them switch. The second seeds VideoContral's shared list itself and
 * launches VideoActivity with a hand-built intent. It then waits for the screen to finish on its
 * own and checks the result it returns. Both rely on AppTestBase's local server and its waitFor,
 * click and idle helpers.
 */
package com.ixmeto.shentongapp.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.AppTestBase;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.parchild.ParChildActivity;
import com.ixmeto.shentongapp.app.activity.video.GsyVideoPlayer;
import com.ixmeto.shentongapp.app.activity.video.VideoActivity;
import com.ixmeto.shentongapp.app.activity.video.VideoContral;
import com.ixmeto.shentongapp.app.music.Video;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** J16: the video player with its playlist. */
public class VideoPlayerTest extends AppTestBase {

    @Test
    public void tappedParentChildCoursePlaysAndThePlaylistSwitches() {
        ParChildActivity courses = Robolectric.buildActivity(ParChildActivity.class).setup().get();
        RecyclerView grid = courses.findViewById(R.id.rv_par_child);
        // The grid is filled asynchronously, so the test waits for all three rows before tapping
        // child 1, the second course.
        waitFor("courses", () -> grid.getChildCount() == 3);
        click(grid.getChildAt(1));

        // Robolectric only records started activities, so the recorded intent is replayed into a
        // freshly built VideoActivity.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, shadowOf(courses).getNextStartedActivity()).setup().get();
        TextView name = video.findViewById(R.id.tv_video_name);
        GsyVideoPlayer player = video.findViewById(R.id.gsy_video_player);
        RecyclerView playlist = video.findViewById(R.id.rv_video_list);
        idle();
        assertEquals("Colors", name.getText().toString());
        assertEquals(1, player.getIndex());
        assertTrue(player.isPlaying());
        // A visible img_video_state marks the playing row, and position 1 matches player index 1.
        assertEquals(View.VISIBLE, state(playlist, 1));
        // This proves the player really requested the clip from the test server, not just that it
        // reports playing.
        waitFor("the video fetched", () -> server.requests().contains("GET /files/clip.mp4"));

        click(playlist.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("Numbers", name.getText().toString());
        assertEquals(2, player.getIndex());
        // The old row's highlight is polled for because it may clear after the click returns; only
        // then is the new row checked.
        waitFor("the highlight moved", () -> state(playlist, 1) == View.GONE);
        assertEquals(View.VISIBLE, state(playlist, 2));
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so a row off
     * screen fails here with a NullPointerException.
     */
    private static int state(RecyclerView playlist, int position) {
        return playlist.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_video_state).getVisibility();
    }

    @Test
    public void yearCourseVideoPlayedToItsEndReturnsTheNextPage() {
        String clip = server.baseUrl() + "files/clip.mp4";
        // VideoContral.INSTANCE is the shared list VideoActivity reads; all three entries point at
        // the same served clip, so only their names differ.
        VideoContral.INSTANCE.setVideoListData(Arrays.asList(new Video("0", clip, "study", "", 0),
                new Video("1", clip, "play", "", 0), new Video("2", clip, "test", "", 0)));
        Intent intent = new Intent().putExtra("type", "6").putExtra("playIndex", 0).putExtra("name", "轻松学一学");
        // setClassName gives the bare intent its VideoActivity component, which the parent-child
        // test got from the started intent instead.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent.setClassName("com.ixmeto.shentongapp", VideoActivity.class.getName())).setup().get();
        assertEquals("轻松学一学", ((TextView) video.findViewById(R.id.tv_video_name)).getText().toString());

        // No input is sent, so the screen finishing itself shows that the end of the first video
        // alone closes it with a result.
        waitFor("the study video to end", video::isFinishing);
        assertEquals(200, shadowOf(video).getResultCode());
        assertEquals("2", shadowOf(video).getResultIntent().getStringExtra("courseType"));
    }
}
