/*
 * Tests AnswerActivity in both its answer and reply modes. The flows are: an answer with a picture
 * counted on the detail; a post directed at one user, refused to others and then declined by that
 * user; the server's refusals in turn; the owner's single reply to an answer; and picture uploads
 * that fail. tryAnswer opens the screen directly with a feed row's extras, and replyToFirstAnswer
 * reaches reply mode through the owner's edit dialog.
 */
package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.AnswerData;
import com.lordator.actor.entity.HomePageData;
import com.lordator.actor.model.SendManage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AnswerActivityTest extends AppTestBase {

    @Test
    public void answerWithPictureGoesUpAndCountsOnTheDetail() {
        signUp(newPhone(), true);
        String postId = post("电脑开不了机", "10");
        signUp(newPhone(), true);
        InvitationDetailActivity detail = openDetail(postId);
        click(detail, R.id.answer_ll);
        AnswerActivity answer = (AnswerActivity) next();
        type(answer, R.id.comment_edt, "先查电源，再换保险丝");
        // One picture is attached, so the stored answer should list exactly one picture.
        addPicture(answer);
        click(answer, R.id.issue_tv);
        waitForToast(string(R.string.answer_success));
        returnTo(detail, answer);

        // Detail row 3 holds the answer count, which the return from the answer screen updates to
        // 1.
        assertEquals("1", text(detailRow(detail, 3), R.id.answer_num_tv));
        AnswerData saved = answers(postId, "1").get(0);
        assertEquals("先查电源，再换保险丝", saved.getReplyContent());
        assertEquals(1, saved.getReviewPictureList().size());
    }

    @Test
    public void namedPersonDeclinesThenMayNotAnswer() {
        AccountData named = signUp(newPhone(), true);
        signUp(newPhone(), true);
        // orientationType 1 with personIds directs the post at the named user. The third user is
        // then refused before any answer screen opens, which is why the toast is read at once.
        String postId = post("电脑开不了机", "10", "orientationType", "1",
                "personIds", named.getDirectorInformation().getDirectorId());
        signUp(newPhone(), true);
        click(openDetail(postId), R.id.answer_ll);
        assertEquals(string(R.string.you_are_not_appoint_can_not_answer), toast());

        login(named);
        InvitationDetailActivity detail = openDetail(postId);
        click(detail, R.id.answer_ll);
        AnswerActivity answer = (AnswerActivity) next();
        // no_answer_tv declines the post. After that the named user is refused too, and the server
        // shows backFlag 1 with directional 0.
        click(answer, R.id.no_answer_tv);
        waitForToast("操作成功");
        returnTo(detail, answer);
        click(detail, R.id.answer_ll);
        assertEquals("您已踢回了该定向求助，无法回答！", toast());
        HomePageData post = serverPost(postId);
        assertEquals(1, post.getBackFlag());
        assertEquals(0, post.getDirectional());
    }

    @Test
    public void answerChecksAndServerRefusals() {
        AccountData owner = signUp(newPhone(), true);
        // answerNumber 1 allows one answer, so after the first reply a later user is told they are
        // too late.
        String postId = post("电脑开不了机", "10", "answerNumber", "1");
        tryAnswer(postId, "我自己来答");
        waitForToast("不可以自发自回奥！");

        signUp(newPhone(), false);
        tryAnswer(postId, "还没审核");
        waitForToast(string(R.string.no_audit));

        signUp(newPhone(), true);
        reply(postId, "1", "第一个回答");
        // A single space counts as empty and is refused locally, without waiting.
        tryAnswer(postId, " ");
        assertEquals("请填写回答", toast());
        tryAnswer(postId, "再答一次");
        waitForToast("您回答过了！");

        signUp(newPhone(), true);
        tryAnswer(postId, "晚到的回答");
        waitForToast("您来晚了，别人已经抢先回答了！");

        signUp(newPhone(), true);
        // A different user creates this post and closes it with state 2, and the owner of the
        // first post then tries to answer it.
        String closed = post("电脑开不了机", "10");
        call(SendManage::postChangeState, params("postId", closed, "state", "2"));
        login(owner);
        tryAnswer(closed, "已关闭的帖子");
        waitForToast(string(R.string.also_close));
    }

    @Test
    public void ownerRepliesToAnAnswerOnce() {
        AccountData owner = signUp(newPhone(), true);
        String postId = post("电脑开不了机", "10");
        signUp(newPhone(), true);
        reply(postId, "1", "换个电源试试");
        login(owner);
        InvitationDetailActivity detail = openDetail(postId);
        showAnswers(detail);
        AnswerActivity reply = replyToFirstAnswer(detail);
        // In reply mode the comment_tv label reads as a reply.
        assertEquals("回复", text(reply, R.id.comment_tv));
        type(reply, R.id.comment_edt, "谢谢，已经好了");
        click(reply, R.id.issue_tv);
        waitForToast(string(R.string.reply_success));
        returnTo(detail, reply);

        assertEquals("谢谢，已经好了", text(detailRow(detail, 4), R.id.reply_tv));
        // The reply is stored on the answer itself and read back through getPreserve06.
        assertEquals("谢谢，已经好了", answers(postId, "1").get(0).getPreserve06());

        reply = replyToFirstAnswer(detail);
        type(reply, R.id.comment_edt, "再回复一次");
        click(reply, R.id.issue_tv);
        waitForToast("您回复过了！");
    }

    @Test
    public void aFailedUploadLeavesTheBatchAndTheOtherPicturesShow() {
        signUp(newPhone(), true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class);
        AnswerActivity answer = launch(AnswerActivity.class, intent.putExtra("postId", "1").putExtra("who", "0"));
        click(answer, R.id.add_pic_iv);
        // failNext makes the next upload fail. The add button must stay visible after the failure.
        SERVER.failNext("upload/uploadFileApi.do");
        pickPictures(answer, 1);
        waitForToast(string(R.string.server_error));
        assertEquals(View.VISIBLE, answer.findViewById(R.id.add_pic_iv).getVisibility());

        click(answer, R.id.add_pic_iv);
        SERVER.failNext("upload/uploadFileApi.do");
        // One of the three uploads fails, yet the grid is expected to reach three entries.
        pickPictures(answer, 3);
        GridView grid = answer.findViewById(R.id.rv_list);
        waitUntil(() -> grid.getCount() == 3);
    }

    /** AnswerActivity as a feed row's answer_ll opens it, then issue_tv with the text. */
    private static void tryAnswer(String postId, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("title", "电脑开不了机");
        intent.putExtra("who", "0");
        AnswerActivity answer = launch(AnswerActivity.class, intent);
        type(answer, R.id.comment_edt, text);
        click(answer, R.id.issue_tv);
    }

    /** The owner's answers tab, first row's edit_ll, EditDialog reply_tv: the reply screen. */
    private static AnswerActivity replyToFirstAnswer(InvitationDetailActivity detail) {
        detailRow(detail, 4).findViewById(R.id.edit_ll).performClick();
        idle();
        dialog(R.id.reply_tv).performClick();
        idle();
        return (AnswerActivity) next();
    }
}
