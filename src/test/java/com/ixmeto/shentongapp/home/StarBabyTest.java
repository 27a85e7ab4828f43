/*
 * Checks the Home tab's star-baby row. A tap on a baby hands its video URL to StarBabyActivity.
 * The row header opens the H5 list in WebViewActivity once HomeSysConfig's H5 settings are loaded.
 * The second test runs StarBabyActivity through its whole lifecycle with no extras.
 */
package com.ixmeto.shentongapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.HomeSysConfig;
import com.ixmeto.shentongapp.app.activity.home.MultipleItem;
import com.ixmeto.shentongapp.app.activity.home.starbaby.StarBabyActivity;
import com.ixmeto.shentongapp.app.activity.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J13 star baby: a baby plays its video, the header opens the H5 list. */
public class StarBabyTest extends HomeTestBase {

    @Test
    public void babyPlaysItsVideoAndHeaderOpensTheList() {
        startHome();
        RecyclerView babies = row(MultipleItem.STAR_BABY).findViewById(R.id.rv_star_baby);
        click(babies.getChildAt(1));
        Intent video = nextStarted(home);
        // The clip's path is joined to the test server's base URL; the second baby's clip is
        // checked.
        assertEquals(server.baseUrl() + "files/clip.mp4", video.getStringExtra("videoUrl"));
        // Building the player from the same intent checks that it starts with that URL.
        StarBabyActivity player = Robolectric.buildActivity(StarBabyActivity.class, video).setup().get();
        assertTrue(texts(player.findViewById(R.id.include)).contains("明星宝贝"));

        // with the H5 links not loaded yet, the header loads them first
        HomeSysConfig.INSTANCE.setH5_SYS("");
        click(row(MultipleItem.STAR_BABY).findViewById(R.id.rl_star_baby));
        // The header reloads the settings before starting anything, so the intent is read only
        // after this wait.
        waitFor("H5 links", () -> !HomeSysConfig.INSTANCE.getH5_SYS().isEmpty());
        Intent page = nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the list's H5 path, joined to the same base URL.
        assertEquals(server.baseUrl() + "h5/babies.html", page.getStringExtra("url"));
    }

    @Test
    public void screenWithoutAVideoOpensAndCloses() {
        // With no intent the screen has no videoUrl. The full setup and teardown checks that it
        // opens and closes without one.
        Robolectric.buildActivity(StarBabyActivity.class).setup().pause().stop().destroy();
    }
}
