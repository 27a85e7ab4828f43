/*
 * Checks the pronunciation correction list: three entries, the detail panel of an entry still
 * waiting for review with its own scores, and the teacher's comment once a reviewed entry is
 * opened. The detail is a view inside CorrectListActivity made visible, not a new screen, so
 * closing it goes back to the same list.
 */
package com.ixmeto.shentongapp.mine;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.correct.CorrectListActivity;
import com.ixmeto.shentongapp.login.LoginTestBase;

import org.junit.Test;

import java.util.Arrays;

/** J21, pronunciation correction: the user's check-in sentences, and the teacher's comment on one. */
public class CorrectListTest extends LoginTestBase {

    @Test
    public void listsSentencesAndShowsTheComment() {
        login("13900000001");
        CorrectListActivity activity = start(CorrectListActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.rv_correct_list);
        waitFor("sentences", () -> list.getChildCount() == 3);
        // The test relies on the server's order: row 1 is still 待点评 and row 0 has been reviewed.
        assertTrue(texts(list.getChildAt(1)).contains("待点评"));

        // an entry not reviewed yet shows its own scores and no review
        click(list.getChildAt(1));
        View detail = activity.findViewById(R.id.sv_correct_detail);
        waitFor("detail", () -> detail.getVisibility() == View.VISIBLE);
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("老师还没有点评哦 ~", "得分 72  准确度 70  流利度 75  完整度 80")));

        click(activity.findViewById(R.id.tv_correct_detail_close));
        assertTrue(texts(list.getChildAt(0)).contains("已点评"));
        click(list.getChildAt(0));
        // The comment text joins the score, the remark and the notes with newlines, and waitFor
        // allows time for it to load.
        waitFor("comment", () -> texts(detail).contains("老师点评（90分）：读得很好！\n发音清晰\n语调自然"));
    }
}
