package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.AnswerData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.SendManage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs 22 and 23: the owner deletes or reports an answer; a user deletes their own comment. */
public class AnswerRowActionsTest extends AppTestBase {

    @Test
    public void ownerDeletesOneAnswerAndReportsAnother() {
        String owner = newPhone();
        signUp(owner, true);
        String postId = post();
        signUp(newPhone(), true);
        call(SendManage::postAddReply, params("postId", postId, "answerFlag", "1", "replyContent", "第一个回答内容"));
        signUp(newPhone(), true);
        call(SendManage::postAddReply, params("postId", postId, "answerFlag", "1", "replyContent", "第二个回答内容"));
        logIn(owner);

        InvitationDetailActivity detail = open(postId);
        detail.findViewById(R.id.answers_ll).performClick();
        waitUntil(() -> row(detail, 0) != null);
        assertEquals("2", text(detail, R.id.answer_num_tv));
        assertEquals(View.VISIBLE, row(detail, 0).findViewById(R.id.edit_ll).getVisibility());
        assertEquals(View.GONE, row(detail, 0).findViewById(R.id.delete_ll).getVisibility());

        row(detail, 0).findViewById(R.id.edit_ll).performClick();
        idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.delete_tv).performClick();
        waitForToast(string(R.string.delete_success));
        assertEquals("1", text(detail, R.id.answer_num_tv));
        assertEquals("第二个回答内容", text(row(detail, 0), R.id.title_tv));

        row(detail, 0).findViewById(R.id.edit_ll).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.report_tv).performClick();
        waitForToast(string(R.string.report_success));

        List<AnswerData> left = ((ListData) call(SendManage::postAnswer,
                params("postId", postId, "pageNo", "1", "answerFlag", "1"))).getAnswerlist();
        assertEquals(1, left.size());
        assertEquals("第二个回答内容", left.get(0).getReplyContent());
        assertEquals("0", left.get(0).getReportingStatus());
    }

    @Test
    public void commenterDeletesOwnComment() {
        signUp(newPhone(), true);
        String postId = post();
        signUp(newPhone(), true);
        call(SendManage::postAddReply, params("postId", postId, "answerFlag", "0", "replyContent", "一条评论"));
        String me = newPhone();
        signUp(me, true);
        call(SendManage::postAddReply, params("postId", postId, "answerFlag", "0", "replyContent", "我的评论"));

        InvitationDetailActivity detail = open(postId);
        waitUntil(() -> row(detail, 1) != null);
        assertEquals("2", text(detail, R.id.comment_num_tv));
        assertEquals(View.GONE, row(detail, 0).findViewById(R.id.delete_ll).getVisibility());
        assertEquals(View.GONE, row(detail, 1).findViewById(R.id.edit_ll).getVisibility());
        View mine = row(detail, 1).findViewById(R.id.delete_ll);
        assertEquals(View.VISIBLE, mine.getVisibility());

        mine.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        waitForToast(string(R.string.delete_success));
        assertEquals("1", text(detail, R.id.comment_num_tv));
        List<AnswerData> left = ((ListData) call(SendManage::postAnswer,
                params("postId", postId, "pageNo", "1", "answerFlag", "0"))).getAnswerlist();
        assertEquals(1, left.size());
        assertEquals("一条评论", left.get(0).getReplyContent());
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    private String post() {
        ListData data = (ListData) call(SendManage::submitHelp, params("postType", "0", "title", "求助标题一个",
                "content", "这是求助的详细内容说明", "answerNumber", "5", "orientationType", "0", "rewardAmount", "1"));
        return data.getPostList().getPostId();
    }

    private static void logIn(String phone) {
        AccountData account = (AccountData) call(SendManage::postLogin, params("logonName", phone,
                "logonPasswd", "secret1", "logonType", "1", "deviceToken", "t"));
        PersistentUtil.saveLoginData(RuntimeEnvironment.getApplication(), account);
    }

    private static InvitationDetailActivity open(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationDetailActivity.class);
        intent.putExtra("postId", postId);
        InvitationDetailActivity detail = launch(InvitationDetailActivity.class, intent);
        waitUntil(() -> text(detail, R.id.grant_tv).endsWith("次"));
        return detail;
    }

    private static void layout(InvitationDetailActivity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The i-th answer/comment row on screen (null when not laid out). */
    private static View row(InvitationDetailActivity a, int i) {
        layout(a);
        ListView list = a.findViewById(R.id.listview);
        int n = 0;
        for (int c = 0; c < list.getChildCount(); c++) {
            View child = list.getChildAt(c);
            if (child.findViewById(R.id.edit_ll) != null && n++ == i) {
                return child;
            }
        }
        return null;
    }
}
