/*
 * Checks the Home tab's rows against the test server's data, and how they react to login state and
 * to the HOME_SYS switches in HomeSysConfig. Each test starts the home screen through HomeTestBase
 * and reads the adapter's items to see which row types are present. It then taps views and reads
 * the next recorded intent to see which screen would open. Login comes from login(...) and the
 * token in NewUserConfig. The switches are a JSON string that must be set before startHome builds
 * the screen.
 */
package com.ixmeto.shentongapp.home;

import static com.ixmeto.shentongapp.app.activity.home.MultipleItem.BANNER;
import static com.ixmeto.shentongapp.app.activity.home.MultipleItem.COURSE;
import static com.ixmeto.shentongapp.app.activity.home.MultipleItem.ICON;
import static com.ixmeto.shentongapp.app.activity.home.MultipleItem.PARCHILD_COURSE;
import static com.ixmeto.shentongapp.app.activity.home.MultipleItem.STAR_BABY;
import static com.ixmeto.shentongapp.app.activity.home.MultipleItem.TALK_STORY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.HomeSysConfig;
import com.ixmeto.shentongapp.app.activity.login.LoginActivity;
import com.ixmeto.shentongapp.app.activity.newyearcourse.YearCourseActivity;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

/** J8 the Home tab: rows filled from the server, the header by login state, the switches of HOME_ON_OFF. */
public class HomeFragmentTest extends HomeTestBase {

    @Test
    public void homeShowsTheServersRowsAndRefreshes() {
        login("13900000001");
        startHome();
        // Six rows in this fixed order. Later lookups through row() rely on each type appearing
        // once, since it takes the first index of a type.
        assertEquals(Arrays.asList(BANNER, ICON, COURSE, TALK_STORY, STAR_BABY, PARCHILD_COURSE), rowTypes());
        assertEquals("Amy", ((TextView) home.findViewById(R.id.tv_home_name)).getText().toString());
        // getRealCount is the number of banner entries the server sent: two here.
        assertEquals(2, ((Banner) row(BANNER).findViewById(R.id.banner_title)).getRealCount());
        assertTrue(texts(row(ICON)).containsAll(Arrays.asList("Words", "Songs", "Daily")));
        assertTrue(texts(row(TALK_STORY)).toString().contains("小熊过河"));
        assertTrue(texts(row(STAR_BABY)).containsAll(Arrays.asList("Amy", "芽芽班")));

        // the card of the user's default class opens that class
        click(row(COURSE).findViewById(R.id.img_course));
        Intent course = nextStarted(home);
        assertEquals(YearCourseActivity.class.getName(), course.getComponent().getClassName());
        // "1" is the class the course card holds; the guest test waits for the same value in the
        // third item.
        assertEquals("1", course.getStringExtra("classFlag"));

        // pull to refresh asks again and stops the spinner
        SwipeRefreshLayout srl = home.findViewById(R.id.srl_home);
        // Counting story requests before the refresh keeps the later check independent of how many
        // the start-up made.
        long stories = server.requests().stream().filter(r -> r.contains("tellstory")).count();
        // The spinner is set first so that the wait proves the screen itself turned it off again.
        srl.setRefreshing(true);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling it
        // directly stands for the pull gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(srl, "mListener").onRefresh();
        waitFor("refresh", () -> !srl.isRefreshing());
        assertTrue(server.requests().stream().filter(r -> r.contains("tellstory")).count() > stories);
    }

    @Test
    public void guestHeaderOpensLoginAndUpdateInfoShowsTheUser() {
        startHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_nologin_title).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.rl_login_title).getVisibility());
        click(home.findViewById(R.id.rl_nologin_title));
        assertEquals(Collections.singletonList(LoginActivity.class.getName()), started(home));

        // the guest's calls answer first: a late 20019 would end the session logged in below
        finishServerCalls();
        login("13900000001");
        // The string event "UPDATE_INFO" on the default EventBus makes the home screen reload for
        // the new session; the wait then watches the course item turn to "1".
        EventBus.getDefault().post("UPDATE_INFO");
        waitFor("class card", () -> "1".equals(items().get(2).getObject()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_login_title).getVisibility());
        assertEquals("Amy", ((TextView) home.findViewById(R.id.tv_home_name)).getText().toString());

        // without a token the class card opens the login screen only
        started(home);
        // Only the token is cleared; the rest of the login stays as it was.
        NewUserConfig.INSTANCE.setToken("");
        click(row(COURSE).findViewById(R.id.img_course));
        assertEquals(Collections.singletonList(LoginActivity.class.getName()), started(home));
    }

    @Test
    public void sectionRowsFollowTheHomeSwitches() {
        try {
            // sayStory is always "0", so the expected count is the three fixed rows plus one per
            // key set to "1". For example, both keys give 5 rows, with star baby at index 3 and
            // parent-child course at index 4.
            for (String[] combination : new String[][]{{"lucidaBaby"}, {"childCourse"}, {"lucidaBaby", "childCourse"}}) {
                StringBuilder json = new StringBuilder("{\"sayStory\":\"0\"");
                for (String key : combination) json.append(",\"").append(key).append("\":\"1\"");
                // The first pass sets {"sayStory":"0","lucidaBaby":"1"}.
                HomeSysConfig.INSTANCE.setHOME_SYS(json.append("}").toString());
                // Each pass builds a new home activity, which reads the switches set just before
                // it.
                startHome();
                // the rows switched on follow the three fixed ones, each filled with its own data
                assertEquals(3 + combination.length, rowTypes().size());
                assertEquals(combination[0].equals("lucidaBaby") ? STAR_BABY : PARCHILD_COURSE, (int) rowTypes().get(3));
                if (combination.length == 2) assertEquals(PARCHILD_COURSE, (int) rowTypes().get(4));
            }
        } finally {
            // The reset sits in finally so that a failing pass does not leave these switches in
            // the shared singleton for later tests.
            HomeSysConfig.INSTANCE.setHOME_SYS("");
        }
    }
}
