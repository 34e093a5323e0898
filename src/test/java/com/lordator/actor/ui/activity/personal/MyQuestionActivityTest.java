/*
 * Checks the list of the user's own help requests: a first page of ten, the state labels of open
 * and force-closed posts, loading the next page when scrolled to the end, and opening a post's
 * detail by tapping its row. The second test makes 21 posts, waits for the first page of ten, then
 * passes the list and its endpoint to the shared pagesOn check.
 */
package com.lordator.actor.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A 1080x1920 screen, so that the window lays the list out as the test does. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyQuestionActivityTest extends AppTestBase {

    @Test
    public void myQuestionsListPageByPageWithTheirStateAndOpenTheirPost() {
        signUp(newPhone(), true);
        // The first post is closed with state 2 before ten newer ones are made, so, newest first,
        // it lands alone on the second page.
        String closed = post("先发的一个求助标题", "0");
        call(SendManage::postChangeState, params("postId", closed, "state", "2"));
        for (int i = 0; i < 10; i++) {
            post("后发的第" + i + "个求助标题", "0");
        }

        Activity home = launch(HomeActivity.class);
        tab(home, 3);
        // Both the my_question_ll and seek_ll entries open this screen; the second launch is the
        // one inspected.
        click(home, R.id.my_question_ll);
        assertOpened(MyQuestionActivity.class);
        click(home, R.id.seek_ll);
        Activity questions = next();
        assertTrue(questions instanceof MyQuestionActivity);
        RecyclerView list = (RecyclerView) questions.findViewById(R.id.rv_list);
        // Ten of the eleven posts arrive on the first page, so a page here holds ten rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        layout(questions);
        assertEquals("后发的第9个求助标题", text(list.getChildAt(0), R.id.answer_context));
        assertEquals("求助中", text(list.getChildAt(0), R.id.answer_state));
        assertEquals("所有人", text(list.getChildAt(0), R.id.people_num));

        // Reaching the end of a full page asks for the next one.
        list.scrollToPosition(9);
        layout(questions);
        // Advancing the clock 1100 ms gives the load-more trigger time to fire before waiting for
        // the eleventh row.
        idleFor(1100);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        layout(questions);
        View last = list.findViewHolderForAdapterPosition(10).itemView;
        assertEquals("先发的一个求助标题", text(last, R.id.answer_context));
        // The post closed earlier shows 强制关闭 rather than 求助中.
        assertEquals("强制关闭", text(last, R.id.answer_state));
        tap(list, last);
        // Tapping the row opens the detail screen with that post's id under postId.
        assertEquals(closed, assertOpened(InvitationDetailActivity.class).getStringExtra("postId"));
    }

    @Test
    public void aFailedPageIsAskedAgainAndOneWithNoListEndsPaging() {
        signUp(newPhone(), true);
        // 21 posts make pages of 10, 10 and 1.
        for (int i = 0; i < 21; i++) {
            post("第" + i + "个求助标题", "0");
        }
        Activity questions = launch(MyQuestionActivity.class);
        RecyclerView list = (RecyclerView) questions.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        pagesOn(questions, list, "appDirector/getMyPostsList.do");
    }
}
