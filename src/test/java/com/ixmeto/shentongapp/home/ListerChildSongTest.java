/*
 * Opens the children's song list from the Home tab's icon row and checks lock badges, unlocking,
 * playback and the video tab. openSongs builds the song screen from the intent the home screen
 * recorded and waits for four rows; lock reads one row's lock icon visibility. The logged-in test
 * unlocks the third song through the share dialog and checks that the unlock request reached the
 * server. The guest test checks that the not_login list is requested and that tapping a song
 * starts only the login screen.
 */
package com.ixmeto.shentongapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.MultipleItem;
import com.ixmeto.shentongapp.app.activity.home.lischildsong.ListerChildSongActivity;
import com.ixmeto.shentongapp.app.activity.login.LoginActivity;
import com.ixmeto.shentongapp.app.activity.video.VideoActivity;
import com.ixmeto.shentongapp.app.activity.video.VideoContral;
import com.ixmeto.shentongapp.app.music.MusicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** J10 children's songs: the list with lock badges, unlock after a share, play and video. */
public class ListerChildSongTest extends HomeTestBase {

    private ListerChildSongActivity songs;
    private RecyclerView list;

    private void openSongs() {
        startHome();
        click(row(MultipleItem.ICON).findViewById(R.id.rl_two));
        songs = Robolectric.buildActivity(ListerChildSongActivity.class, nextStarted(home)).setup().get();
        list = songs.findViewById(R.id.rv_child_song);
        // All four rows are laid out, so child positions used by later taps match adapter
        // positions.
        waitFor("songs", () -> list.getChildCount() == 4);
    }

    private int lock(int position) {
        // The holder is looked up by adapter position, so the row must be laid out. In these
        // assertions INVISIBLE means unlocked and VISIBLE means locked.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_music_lock).getVisibility();
    }

    @Test
    public void sharingUnlocksASongWhichThenPlays() {
        login("13900000001");
        openSongs();
        assertEquals(View.INVISIBLE, lock(0));
        assertEquals(View.VISIBLE, lock(2));

        // A tap on a locked song opens the share dialog, not the player.
        click(list.getChildAt(2));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        click(share.findViewById(R.id.ll_share_wx));
        waitFor("unlocked", () -> lock(2) == View.INVISIBLE);
        assertFalse(share.isShowing());
        // The request path ends with m3, the id of the third song.
        assertTrue(server.requests().contains("POST /service/course/v1/nursery_rhyme/unlock/m3"));

        click(list.getChildAt(2));
        Intent player = nextStarted(songs);
        assertEquals(MusicActivity.class.getName(), player.getComponent().getClassName());
        // The song list passes type "2" to the music player; the talk-story list passes "1".
        assertEquals("2", player.getStringExtra("type"));

        // the video tab lists the unlocked songs; a second tap hands over the same playlist
        click(songs.findViewById(R.id.tv_song_tab_video));
        RecyclerView videos = songs.findViewById(R.id.rv_child_song_video);
        // Idling lets the video tab's list lay out before its first child is read.
        idle();
        click(videos.getChildAt(0).findViewById(R.id.img_video));
        click(videos.getChildAt(0).findViewById(R.id.img_video));
        assertEquals(VideoActivity.class.getName(), nextStarted(songs).getComponent().getClassName());
        // The playlist holds three entries, one per unlocked song, including the one just shared.
        assertEquals(3, VideoContral.INSTANCE.getVideoListData().size());
    }

    @Test
    public void guestGetsTheGuestListAndLogsInToUnlock() {
        openSongs();
        assertTrue(server.requests().contains("GET /service/course/v1/nursery_rhyme/list/not_login"));
        // Clears the starts made so far, so the next check sees only the tap's result.
        started(songs);
        // The fourth row is a locked song; for a guest the tap starts the login screen and nothing
        // else.
        click(list.getChildAt(3));
        assertEquals(Collections.singletonList(LoginActivity.class.getName()), started(songs));
    }
}
