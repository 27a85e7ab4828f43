/*
 * Follows the read-word flow: the first icon opens the tag list, and a tag opens its word cards.
 * The cards switch between a centred picker and a grid and can be shared. Each screen is built
 * from the intent recorded by the one before, and waits cover the server's answers. Before
 * sharing, the H5 settings in HomeSysConfig are cleared, so the share path has to load them again
 * before it builds its link.
 */
package com.ixmeto.shentongapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.HomeSysConfig;
import com.ixmeto.shentongapp.app.activity.home.MultipleItem;
import com.ixmeto.shentongapp.app.activity.home.readword.ReadWordActivity;
import com.ixmeto.shentongapp.app.activity.home.readword.ReadWrodListActivity;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;

/** J9 read words: icon 1 lists the tags, a tag opens its word cards. */
public class ReadWordTest extends HomeTestBase {

    @Test
    public void tagOpensItsWordCardsInBothModes() {
        startHome();
        click(row(MultipleItem.ICON).findViewById(R.id.rl_one));
        ReadWordActivity tags = Robolectric.buildActivity(ReadWordActivity.class, nextStarted(home)).setup().get();
        RecyclerView tagList = tags.findViewById(R.id.rv_read_word);
        waitFor("tags", () -> tagList.getChildCount() == 2);
        assertTrue(texts(tagList).containsAll(Arrays.asList("水果", "动物")));

        click(tagList.getChildAt(1));
        Intent cards = nextStarted(tags);
        // The card screen gets the second tag's id, t2, and its type as extras; 0 is only the
        // fallback if the type were missing.
        assertEquals("t2", cards.getStringExtra("tagId"));
        assertEquals(1, cards.getIntExtra("tagType", 0));
        ReadWrodListActivity words = Robolectric.buildActivity(ReadWrodListActivity.class, cards).setup().get();
        TextView counter = words.findViewById(R.id.tv_read_current);
        // The counter shows the 1-based position and the total: the first centred card of three
        // reads (1/3).
        waitFor("cards", () -> "(1/3)".equals(counter.getText().toString()));
        // Collecting texts over the decor view takes every TextView in the window, so the tag name
        // may appear anywhere on the screen.
        assertTrue(texts(words.getWindow().getDecorView()).contains("动物"));
        // the centred card's audio is fetched for playing
        waitFor("word audio", () -> server.requests().contains("GET /files/sound.mp3"));

        // centring another card moves the counter
        ((DiscreteScrollView) words.findViewById(R.id.item_picker)).scrollToPosition(2);
        // Centring index 2 makes the third card current, so the counter moves to (3/3).
        waitFor("third card", () -> "(3/3)".equals(counter.getText().toString()));

        // the grid shows every card of the tag
        click(words.findViewById(R.id.img_read_word_mode));
        RecyclerView grid = words.findViewById(R.id.rv_read_word_vertical);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The grid's adapter holds all three cards, matching the counter's total.
        assertEquals(3, grid.getAdapter().getItemCount());

        click(words.findViewById(R.id.img_share));
        // The share button opens a dialog first; the share itself starts from the dialog's row.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // with the H5 links not loaded yet, sharing the centred word loads them and links to its page
        HomeSysConfig.INSTANCE.setH5_SYS("");
        HomeSysConfig.INSTANCE.setH5Map(new HashMap<>());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wx));
        waitFor("share link", () -> !HomeSysConfig.INSTANCE.getH5_SYS().isEmpty());
        // The link's name parameter is bird, the word on the card centred above, so the share
        // follows the picker position.
        assertEquals(server.baseUrl() + "h5/share?neckImg=&name=bird&type=2", HomeSysConfig.INSTANCE.getWebUrl());
    }
}
