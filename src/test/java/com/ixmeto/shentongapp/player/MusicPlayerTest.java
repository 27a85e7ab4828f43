/*
 * Plays audio through MusicService as the app does. TalkStoryActivity and ListerChildSongActivity
 * start tracks, MusicActivity shows and controls them, and the service's foreground notification
 * and float window drive the same playback. The service's static instance, the float window and
 * MusicContral's play state are shared across the app, so each test creates the service with
 * createService and the @After hook tears it all down with destroyService. Play modes are set with
 * PlayQueueManager.setModeIndex: 0 is list order, 1 single loop and 2 random.
 */
package com.ixmeto.shentongapp.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.AppTestBase;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.talkstory.TalkStoryActivity;
import com.ixmeto.shentongapp.app.music.MusicActivity;
import com.ixmeto.shentongapp.app.music.MusicService;
import com.yhao.floatwindow.FloatWindow;

import android.os.Looper;

import com.ixmeto.shentongapp.app.music.Music;
import com.ixmeto.shentongapp.app.music.MusicContral;
import com.ixmeto.shentongapp.app.music.PlayQueueManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import com.ixmeto.shentongapp.app.activity.home.lischildsong.ListerChildSongActivity;

import com.ixmeto.shentongapp.app.utils.MMkvUtil;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** J15: a talk story tapped plays in MusicService, shown by the player screen, the notification and the float window. */
public class MusicPlayerTest extends AppTestBase {
    /**
     * Set by the tests that create the service, and destroyed after each test; it stays null when
     * a test never creates one.
     */
    private ServiceController<MusicService> serviceController;

    /** The service as the system has created it after an earlier Constant.initService. */
    static ServiceController<MusicService> createService() {
        // Overlay permission is granted first so the service is allowed to add its float window.
        ShadowSettings.setCanDrawOverlays(true);
        return Robolectric.buildService(MusicService.class).create();
    }

    /** Destroys the service, the float window and the play state: all are app-wide statics. */
    static void destroyService(ServiceController<MusicService> controller) throws Exception {
        // Null covers a test that never created the service or failed before doing so.
        if (controller == null) return;
        controller.destroy();
        // The static instance field is cleared by reflection so that no reference to the destroyed
        // service carries over into the next test.
        java.lang.reflect.Field instance = MusicService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        FloatWindow.destroy();
        // The play state goes back to 0, the value each test starts from.
        MusicContral.INSTANCE.setMState(0);
    }

    @After
    public void stopService() throws Exception {
        destroyService(serviceController);
    }

    @Test
    public void tappedStoryPlaysAndIsDrivenFromScreenNotificationAndFloatWindow() {
        Application app = RuntimeEnvironment.getApplication();
        serviceController = createService();
        MusicService service = serviceController.get();
        // setup takes the activity through create, start and resume, and the list then fills from
        // the server.
        ActivityController<TalkStoryActivity> stories = Robolectric.buildActivity(TalkStoryActivity.class).setup();
        RecyclerView list = stories.get().findViewById(R.id.rv_talk_story);
        waitFor("story list", () -> list.getChildCount() == 3);

        click(list.getChildAt(1));
        // Tapping a story starts MusicService and queues an intent for MusicActivity, which the
        // test builds itself from that intent.
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent open = shadowOf(stories.get()).getNextStartedActivity();
        MusicActivity screen = Robolectric.buildActivity(MusicActivity.class, open).setup().get();
        TextView name = screen.findViewById(R.id.tv_music_cn_name);
        SeekBar progress = screen.findViewById(R.id.sb_music_progress);
        assertEquals("Three Little Pigs", name.getText().toString());
        assertTrue(service.isPlaying());

        // the stories are shorter than a second, so these steps run without letting the clock pass
        tap(screen.findViewById(R.id.img_music_next));
        assertEquals("The Tortoise and the Hare", name.getText().toString());
        tap(screen.findViewById(R.id.img_music_pre));
        assertEquals("Three Little Pigs", name.getText().toString());

        // the notification's pause button reaches PlayerReceiver
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification's big RemoteViews are inflated into real views so its buttons can be
        // clicked as they would be in the notification shade.
        View bar = notification.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("Three Little Pigs", ((TextView) bar.findViewById(R.id.tv_contral_title)).getText().toString());
        tap(bar.findViewById(R.id.img_contrl_play));
        assertFalse(service.isPlaying());
        // waitFor lets the clock run until the paused track has reported its length as the
        // progress bar's max.
        waitFor("the story's length (792 ms) as the progress bar's end", () -> progress.getMax() == 792);
        assertEquals("Three Little Pigs", name.getText().toString());

        // back on the list, the float window shows the story and plays it on
        screen.finish();
        // Finishing the player and cycling the list through pause and resume is what brings up the
        // float window.
        stories.pause().resume();
        assertTrue(FloatWindow.get().isShowing());
        // The float window shows the Chinese title 三只小猪, while the player screen showed the
        // English one.
        assertEquals("三只小猪", ((TextView) findFloat(R.id.tv_float)).getText().toString());
        tap(findFloat(R.id.img_float_contral));
        assertTrue(service.isPlaying());
    }

    @Test
    public void childSongIsCollectedOnTheServerAndPickedFromTheList() {
        login("13900000001");
        // Mode 0 is set first because the mode is kept in MMKV under playMode and could carry
        // over.
        PlayQueueManager.setModeIndex(0);
        serviceController = createService();
        ListerChildSongActivity songs = Robolectric.buildActivity(ListerChildSongActivity.class).setup().get();
        RecyclerView list = songs.findViewById(R.id.rv_child_song);
        waitFor("song list", () -> list.getChildCount() == 4);
        click(list.getChildAt(0));
        MusicActivity screen = Robolectric.buildActivity(MusicActivity.class, shadowOf(songs).getNextStartedActivity()).setup().get();
        TextView name = screen.findViewById(R.id.tv_music_en_name);
        assertEquals("Twinkle Twinkle", name.getText().toString());
        // The player asks the server whether m1 is collected; waiting for that request keeps the
        // collect tap from racing it.
        waitFor("collect status", () -> server.requests().contains("GET /service/course/v1/nursery_rhyme/collect/status/m1?songId=m1"));

        tap(screen.findViewById(R.id.img_music_collect));
        waitFor("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The user's collected list on the server must now be exactly the JSON array holding m1.
        assertEquals("[\"m1\"]", server.user("13900000001").get("collected").toString());

        // the list dialog holds the unlocked songs; a row plays its song
        tap(screen.findViewById(R.id.tv_music_list));
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_music_list);
        // Letting 100 ms pass fills the dialog's list before its adapter is counted; only two of
        // the four songs are unlocked.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Adapter position 1 is the second unlocked song.
        tap(rows.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("Baa Baa Black Sheep", name.getText().toString());

        // the mode button goes on from list order to single loop, which is stored
        TextView mode = screen.findViewById(R.id.tv_music_mode);
        assertEquals("列表循环", mode.getText().toString());
        tap(mode);
        assertEquals("单曲循环", mode.getText().toString());
        // playMode stores the mode index, so single loop is saved as 1.
        assertEquals(1, MMkvUtil.getMMkv().decodeInt("playMode"));
    }

    @Test
    public void playModesChooseTheTrackThatFollows() {
        serviceController = createService();
        MusicService service = serviceController.get();
        String audio = server.baseUrl() + "files/sound.mp3";
        List<Music> songs = new ArrayList<>();
        // The three tracks share one short audio file and differ only in their ids and names a, b
        // and c.
        for (String id : new String[]{"a", "b", "c"}) songs.add(new Music(id, audio, id, id, "", "", ""));
        PlayQueueManager.setModeIndex(0);
        // Starting at index 1 of 3, the ended tracks move on from 1 to 2 and then wrap around to
        // 0, which is what the first wait below looks for.
        MusicContral.INSTANCE.updateMusicList(songs, 1);

        // list: an ended track moves on, past the last to the first
        waitFor("list order", () -> service.getIndex() == 0);
        // single loop: the ended track plays again
        PlayQueueManager.setModeIndex(1);
        // Three seconds covers several endings of the short track, yet the index stays 0 and
        // playback keeps going.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(0, service.getIndex());
        assertTrue(service.isPlaying());
        // random: any track may follow, the last one too
        PlayQueueManager.setModeIndex(2);
        Set<Integer> picked = new HashSet<>();
        // Up to 40 random next calls must turn up all three indexes, the last one included, and
        // the loop stops as soon as they have.
        for (int i = 0; i < 40 && picked.size() < 3; i++) {
            service.next();
            picked.add(service.getIndex());
        }
        assertEquals(3, picked.size());
    }

    @Test
    public void localSongFileIsPlayed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        serviceController = createService();
        File file = new File(app.getExternalFilesDir("Download"), "song.mp3");
        try (InputStream in = new URL(server.baseUrl() + "files/sound.mp3").openStream()) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        // The downloaded file sits in the app's external Download folder and is shared through the
        // app's FileProvider authority, so the track's address is a content URI.
        String uri = FileProvider.getUriForFile(app, "com.ixmeto.shentongapp.fileProvider", file).toString();
        MusicContral.INSTANCE.updateMusicList(Collections.singletonList(new Music("l", uri, "Local", "本地", "", "", "")), 0);
        // The player is opened with only a type extra of 2 and no track data, so what it shows
        // comes from the list set just above.
        MusicActivity screen = Robolectric.buildActivity(MusicActivity.class, new Intent(app, MusicActivity.class).putExtra("type", "2")).setup().get();
        SeekBar progress = screen.findViewById(R.id.sb_music_progress);
        // The local file is the server's sound.mp3, so the bar ends at the same 792 as the
        // stories.
        waitFor("the local song's length as the progress bar's end", () -> progress.getMax() == 792);
        assertEquals("Local", ((TextView) screen.findViewById(R.id.tv_music_en_name)).getText().toString());
    }

    /** A click without idling the clock first (these listeners do not debounce). */
    private static void tap(View view) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // here.
        assertTrue(view.performClick());
        // idle then runs the work the click queued on the main looper.
        idle();
    }

    /** A view of the float window, which MusicService added through the WindowManager. */
    private static View findFloat(int id) {
        android.view.WindowManager wm = (android.view.WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        // The float window belongs to no activity, so the views held by the WindowManager shadow
        // are searched and the first that contains the id wins.
        for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            if (v.findViewById(id) != null) return v.findViewById(id);
        }
        throw new AssertionError("no float window view");
    }
}
