/*
 * Opens the talk-story list through the Home row's "more" link and checks loading, refreshing, a
 * failed refresh and playback. The refresh listener is read once from SwipeRefreshLayout's private
 * mListener and called directly, both for the good refresh and for the one after the server is
 * stopped. A tap then starts MusicService and MusicActivity with type "1".
 */
package com.ixmeto.shentongapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.MultipleItem;
import com.ixmeto.shentongapp.app.activity.home.talkstory.TalkStoryActivity;
import com.ixmeto.shentongapp.app.music.MusicActivity;
import com.ixmeto.shentongapp.app.music.MusicService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J12 talk stories: the row's "more" lists the stories, a tap plays them in the music player. */
public class TalkStoryTest extends HomeTestBase {

    @Test
    public void moreListsTheStoriesAndATapPlaysThem() {
        startHome();
        click(row(MultipleItem.TALK_STORY).findViewById(R.id.tv_talk_more));
        TalkStoryActivity stories = Robolectric.buildActivity(TalkStoryActivity.class, nextStarted(home)).setup().get();
        RecyclerView list = stories.findViewById(R.id.rv_talk_story);
        // More than two rows: the two named stories and at least one more.
        waitFor("stories", () -> list.getChildCount() > 2);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("小熊过河", "三只小猪")));

        // pull to refresh asks again and stops the spinner
        SwipeRefreshLayout srl = stories.findViewById(R.id.srl_talk);
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(srl, "mListener");
        srl.setRefreshing(true);
        refresh.onRefresh();
        waitFor("refresh", () -> !srl.isRefreshing());
        // Still three items after the refresh, so the reloaded stories replace the list rather
        // than being added to it.
        assertEquals(3, list.getAdapter().getItemCount());

        // with the server gone, a refresh stops the spinner and says why; the next test starts the server again
        server.stop();
        server = null;
        srl.setRefreshing(true);
        refresh.onRefresh();
        waitFor("failed refresh", () -> !srl.isRefreshing());
        assertEquals("连接失败", ShadowToast.getTextOfLatestToast());
        // The failed refresh leaves the three stories that were already loaded.
        assertEquals(3, list.getAdapter().getItemCount());

        click(list.getChildAt(1));
        // Service starts and activity starts are queued apart, so the service is checked first and
        // the player after.
        assertEquals(MusicService.class.getName(), shadowOf(stories).getNextStartedService().getComponent().getClassName());
        Intent player = nextStarted(stories);
        assertEquals(MusicActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("1", player.getStringExtra("type"));
    }
}
