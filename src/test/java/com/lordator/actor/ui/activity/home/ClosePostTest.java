/*
 * Covers closing a post from the close_tv in the detail's first row. In the first test the owner
 * opens the answers tab, confirms the dialog, and waits for the success toast. It then checks the
 * reloaded header, the comments section and the server state 2. In the second test another user
 * answers first, and the close is refused with an audit toast. The server state then stays 0.
 */
package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.ui.dialog.LoginOutDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The owner closes a post from the detail's headerOne close_tv. */
public class ClosePostTest extends AppTestBase {

    @Test
    public void ownerClosesThePost() {
        signUp(newPhone(), true);
        String postId = post("电脑开不了机", "10");
        InvitationDetailActivity detail = openDetail(postId);
        click(detail, R.id.answers_ll);
        // The empty-answers footer shows that the answers tab has loaded before the first row's
        // close_tv is read.
        waitUntil(() -> detail.findViewById(R.id.no_man_comment_tv) != null);
        TextView close = (TextView) detailRow(detail, 0).findViewById(R.id.close_tv);
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        idle();
        LoginOutDialog dialog = (LoginOutDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要关闭吗？", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        // In this dialog negative_button is the one that confirms the close; the success toast is
        // expected after it.
        dialog.findViewById(R.id.negative_button).performClick();
        waitForToast("帖子关闭成功");
        // The detail reloads asynchronously after the close, so the forced-close text in
        // also_answer_tv is polled for.
        waitUntil(() -> "强制关闭".equals(text(detailRow(detail, 0), R.id.also_answer_tv)));
        // The reload shows the comments, under the comments tab.
        assertEquals(View.VISIBLE, detailRow(detail, 3).findViewById(R.id.comment_view).getVisibility());
        assertEquals(View.GONE, detailRow(detail, 0).findViewById(R.id.close_tv).getVisibility());
        // State 2 is the closed state on the server, the same value CommentActivityTest sets to
        // close a post directly.
        assertEquals(2, serverPost(postId).getState());
    }

    @Test
    public void closeWithoutAnAcceptedAnswerIsRefused() {
        // The owner's account is kept so the test can sign back in after another user sends a
        // reply of type "1", an answer.
        AccountData owner = signUp(newPhone(), true);
        String postId = post("电脑开不了机", "10");
        signUp(newPhone(), true);
        reply(postId, "1", "先查电源");
        login(owner);
        InvitationDetailActivity detail = openDetail(postId);
        detailRow(detail, 0).findViewById(R.id.close_tv).performClick();
        idle();
        dialog(R.id.negative_button).performClick();
        waitForToast("因未采纳任何答案，平台审核中");
        // The refused close leaves the server state at 0.
        assertEquals(0, serverPost(postId).getState());
    }
}
