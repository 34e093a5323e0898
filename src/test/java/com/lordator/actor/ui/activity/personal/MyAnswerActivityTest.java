/*
 * Checks the personal tab's answer list. An author posts, a second user replies, and the author
 * adopts that reply. The replier then sees the post's title with the state 已采用 and opens the post
 * from the row. Both my_answer_ll and answer_ll on the personal tab open MyAnswerActivity.
 */
package com.lordator.actor.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.VoteData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A 1080x1920 screen, so that the window lays the list out as the test does. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyAnswerActivityTest extends AppTestBase {

    @Test
    public void myAnswersListTheirPostAndStateAndOpenThePost() {
        AccountData author = signUp(newPhone(), true);
        String postId = post("等人回答的求助标题", "10");
        AccountData me = signUp(newPhone(), true);
        VoteData answered = (VoteData) reply(postId, "1", "这是我的回答");
        login(author);
        // Adopting is done as the author, by review id with rightAnswerFlag 1; the replier is
        // logged in again before the screen opens.
        call(SendManage::postTrueAnswer, params("reviewId", answered.getReviewsInfo().getId(), "rightAnswerFlag", "1"));
        login(me);

        Activity home = launch(HomeActivity.class);
        tab(home, 3);
        click(home, R.id.my_answer_ll);
        assertOpened(MyAnswerActivity.class);
        click(home, R.id.answer_ll);
        Activity answers = next();
        assertTrue(answers instanceof MyAnswerActivity);
        RecyclerView list = (RecyclerView) answers.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Laying out creates the row views that getChildAt reads.
        layout(answers);
        View row = list.getChildAt(0);
        assertEquals("等人回答的求助标题", text(row, R.id.answer_context));
        assertEquals("已采用", text(row, R.id.answer_state));

        tap(list, row);
        assertEquals(postId, assertOpened(InvitationDetailActivity.class).getStringExtra("postId"));
    }
}
