package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.AnswerData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.SendManage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AnswerActivityTest extends AppTestBase {

    private final List<ActivityController<?>> mOpen = new ArrayList<>();
    private AccountData mOwner;

    @After
    public void closeScreens() {
        for (ActivityController<?> c : mOpen) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void answerWithPictureGoesUpAndCountsOnTheDetail() throws Exception {
        String postId = helpPost("0", null, "5");
        signUp(newPhone(), true);
        InvitationDetailActivity detail = openDetail(postId);
        click(detail, R.id.answer_ll);
        AnswerActivity answer = (AnswerActivity) next();
        type(answer, R.id.comment_edt, "先查电源，再换保险丝");
        addPicture(answer);
        click(answer, R.id.issue_tv);
        waitForToast(string(R.string.answer_success));
        returnTo(detail, answer);

        assertEquals("1", ((TextView) row(detail, 3).findViewById(R.id.answer_num_tv)).getText().toString());
        ListData list = (ListData) call(SendManage::postAnswer, params("postId", postId, "pageNo", "1", "answerFlag", "1"));
        AnswerData saved = list.getAnswerlist().get(0);
        assertEquals("先查电源，再换保险丝", saved.getReplyContent());
        assertEquals(1, saved.getReviewPictureList().size());
    }

    @Test
    public void namedPersonDeclinesThenMayNotAnswer() {
        AccountData named = signUp(newPhone(), true);
        String postId = helpPost("1", named.getDirectorInformation().getDirectorId(), "5");
        signUp(newPhone(), true);
        click(openDetail(postId), R.id.answer_ll);
        assertEquals(string(R.string.you_are_not_appoint_can_not_answer), toast());

        login(named);
        InvitationDetailActivity detail = openDetail(postId);
        click(detail, R.id.answer_ll);
        AnswerActivity answer = (AnswerActivity) next();
        click(answer, R.id.no_answer_tv);
        waitForToast("操作成功");
        returnTo(detail, answer);
        click(detail, R.id.answer_ll);
        assertEquals("您已踢回了该定向求助，无法回答！", toast());
        ListData data = (ListData) call(SendManage::postGetDetail, params("postId", postId));
        assertEquals(1, data.getPostList().getBackFlag());
        assertEquals(0, data.getPostList().getDirectional());
    }

    @Test
    public void answerChecksAndServerRefusals() {
        String postId = helpPost("0", null, "1");
        AccountData owner = mOwner;
        tryAnswer(postId, "我自己来答");
        waitForToast("不可以自发自回奥！");

        signUp(newPhone(), false);
        tryAnswer(postId, "还没审核");
        waitForToast(string(R.string.no_audit));

        signUp(newPhone(), true);
        call(SendManage::postAddReply, params("postId", postId, "answerFlag", "1", "replyContent", "第一个回答"));
        tryAnswer(postId, " ");
        assertEquals("请填写回答", toast());
        tryAnswer(postId, "再答一次");
        waitForToast("您回答过了！");

        signUp(newPhone(), true);
        tryAnswer(postId, "晚到的回答");
        waitForToast("您来晚了，别人已经抢先回答了！");

        String closed = helpPost("0", null, "5");
        call(SendManage::postChangeState, params("postId", closed, "state", "2"));
        login(owner);
        tryAnswer(closed, "已关闭的帖子");
        waitForToast(string(R.string.also_close));
    }

    @Test
    public void ownerRepliesToAnAnswerOnce() {
        String postId = helpPost("0", null, "5");
        AccountData owner = mOwner;
        signUp(newPhone(), true);
        call(SendManage::postAddReply, params("postId", postId, "answerFlag", "1", "replyContent", "换个电源试试"));
        login(owner);
        InvitationDetailActivity detail = openDetail(postId);
        showAnswers(detail);
        AnswerActivity reply = replyToFirstAnswer(detail);
        assertEquals("回复", text(reply, R.id.comment_tv));
        type(reply, R.id.comment_edt, "谢谢，已经好了");
        click(reply, R.id.issue_tv);
        waitForToast(string(R.string.reply_success));
        returnTo(detail, reply);

        assertEquals("谢谢，已经好了", ((TextView) row(detail, 4).findViewById(R.id.reply_tv)).getText().toString());
        ListData list = (ListData) call(SendManage::postAnswer, params("postId", postId, "pageNo", "1", "answerFlag", "1"));
        assertEquals("谢谢，已经好了", list.getAnswerlist().get(0).getPreserve06());

        reply = replyToFirstAnswer(detail);
        type(reply, R.id.comment_edt, "再回复一次");
        click(reply, R.id.issue_tv);
        waitForToast("您回复过了！");
    }

    // ---- helpers ----

    /** A help post (reward 10) by a new approved user, who stays logged in as mOwner; returns its id. */
    private String helpPost(String orientation, String personIds, String answers) {
        mOwner = signUp(newPhone(), true);
        ListData data = (ListData) call(SendManage::submitHelp, params("postType", "0", "title", "电脑开不了机",
                "content", "按下电源键没有任何反应，怎么办", "answerNumber", answers, "orientationType", orientation,
                "rewardAmount", "10", "personIds", personIds == null ? "" : personIds));
        return data.getPostList().getPostId();
    }

    private static void login(AccountData account) {
        PersistentUtil.saveLoginData(RuntimeEnvironment.getApplication(), account);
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
        row(detail, 4).findViewById(R.id.edit_ll).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.reply_tv).performClick();
        idle();
        return (AnswerActivity) next();
    }

    /** headerFour answers_ll: the answers tab, once its rows are in. */
    private static void showAnswers(InvitationDetailActivity detail) {
        final ListView list = (ListView) detail.findViewById(R.id.listview);
        list.findViewById(R.id.answers_ll).performClick();
        waitUntil(() -> list.getFooterViewsCount() == 0 && list.getCount() > 4);
    }

    private InvitationDetailActivity openDetail(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationDetailActivity.class);
        intent.putExtra("postId", postId);
        ActivityController<InvitationDetailActivity> c = Robolectric.buildActivity(InvitationDetailActivity.class, intent).setup();
        mOpen.add(c);
        final InvitationDetailActivity detail = c.get();
        final ListView list = (ListView) detail.findViewById(R.id.listview);
        waitUntil(() -> list.getHeaderViewsCount() == 4
                && (list.getFooterViewsCount() > 0 || list.getCount() > 4));
        return detail;
    }

    /** The detail list's child at index (3 headerFour, 4 the first row) after a layout pass. */
    private static View row(Activity detail, int index) {
        View decor = detail.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        return ((ListView) detail.findViewById(R.id.listview)).getChildAt(index);
    }

    /** Hands the finished screen's result to the screen that started it, as Android would. */
    private static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /** add_pic_iv → gallery → one picked image → uploaded and shown in the grid. */
    private static void addPicture(Activity screen) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(screen, R.id.add_pic_iv);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gallery_photo_tv).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        out.close();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        final GridView grid = (GridView) screen.findViewById(R.id.rv_list);
        waitUntil(() -> grid.getAdapter().getCount() == 2);
    }
}
