/*
 * Covers the actions on each row of a post's detail. The owner deletes one answer and reports the
 * other through the edit dialog. After the owner comments in the same visit, deleting the comment
 * and using the answer's edit dialog still act on the tapped row. A commenter sees delete only on
 * their own comment. Results are checked on screen and on the server through answers, with type
 * "1" for answers and "0" for comments.
 */
package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.AnswerData;

import org.junit.Test;

import java.util.List;

/** Jobs 22 and 23: the owner deletes or reports an answer; a user deletes their own comment; both after commenting. */
public class AnswerRowActionsTest extends AppTestBase {

    @Test
    public void ownerDeletesOneAnswerAndReportsAnother() {
        AccountData owner = signUp(newPhone(), true);
        String postId = post("求助标题一个", "1");
        signUp(newPhone(), true);
        reply(postId, "1", "第一个回答内容");
        signUp(newPhone(), true);
        reply(postId, "1", "第二个回答内容");
        login(owner);

        InvitationDetailActivity detail = openDetail(postId);
        showAnswers(detail);
        assertEquals("2", text(detail, R.id.answer_num_tv));
        // On the owner's view of an answer row, edit_ll is shown and delete_ll is hidden.
        assertEquals(View.VISIBLE, detailRow(detail, 4).findViewById(R.id.edit_ll).getVisibility());
        assertEquals(View.GONE, detailRow(detail, 4).findViewById(R.id.delete_ll).getVisibility());

        detailRow(detail, 4).findViewById(R.id.edit_ll).performClick();
        idle();
        dialog(R.id.delete_tv).performClick();
        waitForToast(string(R.string.delete_success));
        assertEquals("1", text(detail, R.id.answer_num_tv));
        // Once the first answer is deleted, the second moves up into row 4.
        assertEquals("第二个回答内容", text(detailRow(detail, 4), R.id.title_tv));

        detailRow(detail, 4).findViewById(R.id.edit_ll).performClick();
        idle();
        dialog(R.id.report_tv).performClick();
        waitForToast(string(R.string.report_success));

        List<AnswerData> left = answers(postId, "1");
        assertEquals(1, left.size());
        assertEquals("第二个回答内容", left.get(0).getReplyContent());
        // The reported answer stays listed, with a reporting status of "0".
        assertEquals("0", left.get(0).getReportingStatus());
    }

    @Test
    public void afterCommentingInTheSameVisitEachActionReachesTheTappedRow() {
        AccountData owner = signUp(newPhone(), true);
        String postId = post("求助标题一个", "1");
        signUp(newPhone(), true);
        reply(postId, "1", "别人的回答");
        login(owner);

        InvitationDetailActivity detail = openDetail(postId);
        click(detail, R.id.comment_ll);
        CommentActivity comment = (CommentActivity) next();
        type(comment, R.id.comment_edt, "楼主的评论");
        click(comment, R.id.issue_tv);
        waitForToast(string(R.string.comment_success));
        returnTo(detail, comment);
        // Row 4 is now the owner's new comment. The dialog's negative_button confirms the delete.
        detailRow(detail, 4).findViewById(R.id.delete_ll).performClick();
        idle();
        dialog(R.id.negative_button).performClick();
        waitForToast(string(R.string.delete_success));
        assertEquals(0, answers(postId, "0").size());

        // Switching to the answers tab checks that the edit dialog still targets the answer after
        // the comment list changed.
        showAnswers(detail);
        detailRow(detail, 4).findViewById(R.id.edit_ll).performClick();
        idle();
        dialog(R.id.delete_tv).performClick();
        waitUntil(() -> answers(postId, "1").isEmpty());
    }

    @Test
    public void commenterDeletesOwnComment() {
        signUp(newPhone(), true);
        String postId = post("求助标题一个", "1");
        signUp(newPhone(), true);
        reply(postId, "0", "一条评论");
        signUp(newPhone(), true);
        reply(postId, "0", "我的评论");

        InvitationDetailActivity detail = openDetail(postId);
        assertEquals("2", text(detail, R.id.comment_num_tv));
        // Row 4 is the other user's comment, so it has no delete. Row 5 is the current user's,
        // with delete shown and edit hidden.
        assertEquals(View.GONE, detailRow(detail, 4).findViewById(R.id.delete_ll).getVisibility());
        assertEquals(View.GONE, detailRow(detail, 5).findViewById(R.id.edit_ll).getVisibility());
        View mine = detailRow(detail, 5).findViewById(R.id.delete_ll);
        assertEquals(View.VISIBLE, mine.getVisibility());

        mine.performClick();
        idle();
        dialog(R.id.negative_button).performClick();
        waitForToast(string(R.string.delete_success));
        assertEquals("1", text(detail, R.id.comment_num_tv));
        List<AnswerData> left = answers(postId, "0");
        assertEquals(1, left.size());
        assertEquals("一条评论", left.get(0).getReplyContent());
    }
}
