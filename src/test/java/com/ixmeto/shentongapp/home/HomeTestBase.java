/*
 * Shared setup for the Home tests. startHome marks the privacy terms as accepted, keeps the music
 * service from binding, builds MainActivity and waits for the server-filled rows. It leaves the
 * activity in home and its list in rows. The other helpers read that list through the
 * HomeAdapter's data, so they work only after startHome. nextStarted and started drain the intents
 * an activity recorded and pass over those without a component.
 */
package com.ixmeto.shentongapp.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.AppTestBase;
import com.ixmeto.shentongapp.MainActivity;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.MultipleItem;
import com.ixmeto.shentongapp.app.activity.home.adapter.HomeAdapter;
import com.ixmeto.shentongapp.app.music.MusicService;
import com.ixmeto.shentongapp.app.utils.MMkvUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts the app on the Home tab, as a returning user who has accepted the privacy terms. */
abstract class HomeTestBase extends AppTestBase {
    protected MainActivity home;
    protected RecyclerView rows;

    /** Starts the Home tab and waits until every row but the course card holds the server's data. */
    protected MainActivity startHome() {
        MMkvUtil.isFirst(1);
        // the music player is not driven here: its service is left unbound
        Application app = RuntimeEnvironment.getApplication();
        // Marking MusicService unbindable makes Robolectric refuse the bind, so no test waits on
        // the player.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicService.class));
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        rows = home.findViewById(R.id.rv_home);
        // The wait needs more than three items, and every item except the course card must hold
        // data; the course card may stay empty, as for a guest.
        waitFor("home rows", () -> {
            for (MultipleItem item : items()) {
                if (item.getObject() == null && item.getItemType() != MultipleItem.COURSE) return false;
            }
            return items().size() > 3;
        });
        return home;
    }

    protected List<MultipleItem> items() {
        return ((HomeAdapter) rows.getAdapter()).getData();
    }

    protected List<Integer> rowTypes() {
        List<Integer> types = new ArrayList<>();
        for (MultipleItem item : items()) types.add(item.getItemType());
        return types;
    }

    /** The view of the home row of this type, scrolled into sight. */
    protected View row(int type) {
        // A type that is absent gives -1. No view holder exists at -1, so the last line then fails
        // with a NullPointerException instead of returning null.
        int position = rowTypes().indexOf(type);
        rows.scrollToPosition(position);
        // Idling lets the layout pass bind the holder at that position before it is looked up.
        idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next screen the activity started (permission requests skipped), or null. */
    protected static Intent nextStarted(android.app.Activity activity) {
        // Every intent read is removed from the queue, the skipped ones too, so the next call
        // starts after the one returned.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) return i;
        }
        return null;
    }

    /** The screens the activity started since the last call (permission requests left out). */
    protected static List<String> started(android.app.Activity activity) {
        List<String> out = new ArrayList<>();
        // This drains the whole queue, so calling it and ignoring the result clears earlier
        // starts, as the tests do before a tap.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) out.add(i.getComponent().getClassName());
        }
        return out;
    }
}
