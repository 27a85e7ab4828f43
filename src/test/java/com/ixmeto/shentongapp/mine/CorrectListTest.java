package com.ixmeto.shentongapp.mine;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.correct.CorrectListActivity;
import com.ixmeto.shentongapp.login.LoginTestBase;

import org.junit.Test;

/** J21, pronunciation correction: the user's check-in sentences, and the teacher's comment on one. */
public class CorrectListTest extends LoginTestBase {

    @Test
    public void listsSentencesAndShowsTheComment() {
        login("13900000001");
        CorrectListActivity activity = start(CorrectListActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.rv_correct_list);
        waitFor("sentences", () -> list.getChildCount() > 0);
        assertTrue(texts(list).contains("已点评") || texts(list).contains("待点评"));

        click(list.getChildAt(0));
        View detail = activity.findViewById(R.id.sv_correct_detail);
        waitFor("comment", () -> detail.getVisibility() == View.VISIBLE);
        assertTrue(texts(detail).toString(), texts(detail).contains("老师点评（90分）：读得很好！\n发音清晰\n语调自然"));
    }
}
