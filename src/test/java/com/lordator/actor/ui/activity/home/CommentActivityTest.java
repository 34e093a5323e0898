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
import com.lordator.actor.entity.AnswerData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.SendManage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

public class CommentActivityTest extends AppTestBase {

    private ActivityController<InvitationDetailActivity> mDetail;

    @After
    public void closeDetail() {
        if (mDetail != null) {
            mDetail.pause().stop().destroy();
        }
    }

    @Test
    public void commentWithPictureJoinsTheDetailList() throws Exception {
        String postId = helpPost();
        signUp(newPhone(), true);
        InvitationDetailActivity detail = openDetail(postId);
        click(detail, R.id.comment_ll);
        CommentActivity comment = (CommentActivity) next();
        type(comment, R.id.comment_edt, "我也遇到过，关注一下");
        addPicture(comment);
        click(comment, R.id.issue_tv);
        waitForToast(string(R.string.comment_success));
        assertTrue(comment.isFinishing());
        shadowOf(detail).receiveResult(comment.getIntent(), shadowOf(comment).getResultCode(),
                shadowOf(comment).getResultIntent());
        idle();

        View row = row(detail, 4);
        assertEquals("我也遇到过，关注一下", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("1", ((TextView) row(detail, 3).findViewById(R.id.comment_num_tv)).getText().toString());
        ListData list = (ListData) call(SendManage::postAnswer, params("postId", postId, "pageNo", "1", "answerFlag", "0"));
        AnswerData saved = list.getAnswerlist().get(0);
        assertEquals("我也遇到过，关注一下", saved.getReplyContent());
        assertEquals(1, saved.getReviewPictureList().size());
    }

    @Test
    public void commentChecksAndServerRefusals() {
        String postId = helpPost();
        CommentActivity comment = tryComment(postId, "");
        assertEquals("评论不能为空", toast());
        click(comment, R.id.cancel_tv);
        assertTrue(comment.isFinishing());

        tryComment(postId, "第一条评论");
        waitForToast(string(R.string.comment_success));
        tryComment(postId, "第二条评论");
        waitForToast("您评论过了！");

        signUp(newPhone(), false);
        tryComment(postId, "还没审核");
        waitForToast(string(R.string.no_audit));

        String closed = helpPost();
        call(SendManage::postChangeState, params("postId", closed, "state", "2"));
        tryComment(closed, "已关闭的帖子");
        waitForToast(string(R.string.also_close));
    }

    // ---- helpers ----

    /** A help post (reward 10) by a new approved user, who stays logged in; returns its id. */
    private static String helpPost() {
        signUp(newPhone(), true);
        ListData data = (ListData) call(SendManage::submitHelp, params("postType", "0", "title", "电脑开不了机",
                "content", "按下电源键没有任何反应，怎么办", "answerNumber", "5", "orientationType", "0",
                "rewardAmount", "10"));
        return data.getPostList().getPostId();
    }

    /** CommentActivity as a feed row's comment_ll opens it, then issue_tv with the text. */
    private static CommentActivity tryComment(String postId, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("postId", postId);
        CommentActivity comment = launch(CommentActivity.class, intent);
        type(comment, R.id.comment_edt, text);
        click(comment, R.id.issue_tv);
        return comment;
    }

    private InvitationDetailActivity openDetail(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationDetailActivity.class);
        intent.putExtra("postId", postId);
        mDetail = Robolectric.buildActivity(InvitationDetailActivity.class, intent).setup();
        final ListView list = (ListView) mDetail.get().findViewById(R.id.listview);
        waitUntil(() -> list.getHeaderViewsCount() == 4
                && (list.getFooterViewsCount() > 0 || list.getCount() > 4));
        return mDetail.get();
    }

    /** The detail list's child at index (3 headerFour, 4 the first row) after a layout pass. */
    private static View row(Activity detail, int index) {
        View decor = detail.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        return ((ListView) detail.findViewById(R.id.listview)).getChildAt(index);
    }

    /** add_pic_iv → gallery → one picked image → uploaded and shown in the grid. */
    private static void addPicture(Activity screen) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(screen, R.id.add_pic_iv);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gallery_photo_tv).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File image = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        out.close();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        final GridView grid = (GridView) screen.findViewById(R.id.rv_list);
        waitUntil(() -> grid.getAdapter().getCount() == 2);
    }
}
