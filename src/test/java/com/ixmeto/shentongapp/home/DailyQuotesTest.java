/*
 * Drives the daily-quote flow from the Home tab's icon row: the third icon starts the quote
 * screen, which loads today's sentence, and its history link starts the history list for a result.
 * Each started screen is built by hand from the intent the previous one recorded, since a recorded
 * start runs nothing by itself. The history screen's result is then delivered back so that the
 * picked sentence replaces today's.
 */
package com.ixmeto.shentongapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.MultipleItem;
import com.ixmeto.shentongapp.app.activity.home.dailyquotes.DailyQueueBeforeActivity;
import com.ixmeto.shentongapp.app.activity.home.dailyquotes.DailyQuotesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** J11 daily quote: today's sentence, then one picked from the history. */
public class DailyQuotesTest extends HomeTestBase {

    @Test
    public void showsTodaysSentenceThenOnePickedFromTheHistory() {
        startHome();
        click(row(MultipleItem.ICON).findViewById(R.id.rl_three));
        // Building the activity from the recorded intent is what runs the quote screen's setup and
        // its request for today's sentence.
        DailyQuotesActivity quotes = Robolectric.buildActivity(DailyQuotesActivity.class, nextStarted(home)).setup().get();
        TextView english = quotes.findViewById(R.id.tv_english);
        waitFor("today's sentence", () -> "It's a sunny day.".equals(english.getText().toString()));
        assertEquals("今天是晴天。", ((TextView) quotes.findViewById(R.id.tv_china)).getText().toString());

        click(quotes.findViewById(R.id.tv_queue_before));
        ShadowActivity.IntentForResult request = shadowOf(quotes).getNextStartedActivityForResult();
        DailyQueueBeforeActivity history = Robolectric.buildActivity(DailyQueueBeforeActivity.class, request.intent).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_daily_queue_before);
        waitFor("history", () -> list.getChildCount() > 0);
        assertTrue(texts(list).contains("See you tomorrow!"));

        // Tapping the second history row must close the list with result code 100; that row holds
        // the sentence the final wait expects.
        click(list.getChildAt(1));
        assertEquals(100, shadowOf(history).getResultCode());
        // The two screens were built separately, so the result is handed to the quote screen by
        // hand; without it the English line would keep today's sentence.
        shadowOf(quotes).receiveResult(request.intent, 100, shadowOf(history).getResultIntent());
        waitFor("picked sentence", () -> "See you tomorrow!".equals(english.getText().toString()));
    }
}
