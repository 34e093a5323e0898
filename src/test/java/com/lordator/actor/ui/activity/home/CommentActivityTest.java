/*
 * Exercises CommentActivity, reached from the detail's comment_ll or launched directly with a
 * postId extra. One test posts a comment with a picture and checks both the detail rows and the
 * server copy. Another goes through the refusals: empty text on the client, then a repeat comment,
 * an unaudited user and a closed post on the server. The last makes picture uploads fail and
 * checks the add button and the picture grid afterwards.
 */
package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.AnswerData;
import com.lordator.actor.model.SendManage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CommentActivityTest extends AppTestBase {

    @Test
    public void commentWithPictureJoinsTheDetailList() {
        signUp(newPhone(), true);
        String postId = post("电脑开不了机", "10");
        // The comment comes from a second user, not from the post's owner.
        signUp(newPhone(), true);
        InvitationDetailActivity detail = openDetail(postId);
        click(detail, R.id.comment_ll);
        CommentActivity comment = (CommentActivity) next();
        type(comment, R.id.comment_edt, "我也遇到过，关注一下");
        addPicture(comment);
        click(comment, R.id.issue_tv);
        waitForToast(string(R.string.comment_success));
        returnTo(detail, comment);

        // On return the detail's row 4 shows the new comment and row 3's comment_num_tv reads 1,
        // with no manual reload.
        assertEquals("我也遇到过，关注一下", text(detailRow(detail, 4), R.id.title_tv));
        assertEquals("1", text(detailRow(detail, 3), R.id.comment_num_tv));
        // Reply type "0" lists comments; the saved comment keeps its text and the one picture
        // added.
        AnswerData saved = answers(postId, "0").get(0);
        assertEquals("我也遇到过，关注一下", saved.getReplyContent());
        assertEquals(1, saved.getReviewPictureList().size());
    }

    @Test
    public void commentChecksAndServerRefusals() {
        signUp(newPhone(), true);
        String postId = post("电脑开不了机", "10");
        // Empty text is refused on the client with a toast; cancel_tv then finishes the screen.
        CommentActivity comment = tryComment(postId, "");
        assertEquals("评论不能为空", toast());
        click(comment, R.id.cancel_tv);
        assertTrue(comment.isFinishing());

        tryComment(postId, "第一条评论");
        waitForToast(string(R.string.comment_success));
        // A second comment by the same user on the same post is refused by the server.
        tryComment(postId, "第二条评论");
        waitForToast("您评论过了！");

        // A user signed up with false gets the no_audit refusal.
        signUp(newPhone(), false);
        tryComment(postId, "还没审核");
        waitForToast(string(R.string.no_audit));

        signUp(newPhone(), true);
        String closed = post("电脑开不了机", "10");
        // Setting state 2 closes the post on the server, so a comment on it gets the also_close
        // refusal.
        call(SendManage::postChangeState, params("postId", closed, "state", "2"));
        tryComment(closed, "已关闭的帖子");
        waitForToast(string(R.string.also_close));
    }

    @Test
    public void aFailedUploadLeavesTheBatchAndTheOtherPicturesShow() {
        signUp(newPhone(), true);
        // No comment is sent here, so postId "1" only fills the required extra.
        CommentActivity comment = launch(CommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("postId", "1"));
        click(comment, R.id.add_pic_iv);
        // failNext fails the next upload; with a single picture the server_error toast shows and
        // add_pic_iv stays visible for another try.
        SERVER.failNext("upload/uploadFileApi.do");
        pickPictures(comment, 1);
        waitForToast(string(R.string.server_error));
        assertEquals(View.VISIBLE, comment.findViewById(R.id.add_pic_iv).getVisibility());

        click(comment, R.id.add_pic_iv);
        SERVER.failNext("upload/uploadFileApi.do");
        pickPictures(comment, 3);
        GridView grid = comment.findViewById(R.id.rv_list);
        // After a batch of three with the first upload failing, the grid is awaited until it holds
        // three entries.
        waitUntil(() -> grid.getCount() == 3);
    }

    /** CommentActivity as a feed row's comment_ll opens it, then issue_tv with the text. */
    private static CommentActivity tryComment(String postId, String text) {
        // Launches the screen directly with the postId extra, so each attempt starts from a fresh
        // screen.
        CommentActivity comment = launch(CommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("postId", postId));
        type(comment, R.id.comment_edt, text);
        click(comment, R.id.issue_tv);
        return comment;
    }
}
