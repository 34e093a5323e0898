package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.dialog.LoginOutDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The owner closes a post from the detail's headerOne close_tv. */
public class ClosePostTest extends AppTestBase {

    private final List<ActivityController<?>> mOpen = new ArrayList<>();
    private AccountData mOwner;

    @After
    public void closeScreens() {
        for (ActivityController<?> c : mOpen) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void ownerClosesThePost() {
        String postId = helpPost();
        final InvitationDetailActivity detail = openDetail(postId);
        TextView close = (TextView) header(detail).findViewById(R.id.close_tv);
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        idle();
        LoginOutDialog dialog = (LoginOutDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要关闭吗？", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.negative_button).performClick();
        waitForToast("帖子关闭成功");
        waitUntil(() -> "强制关闭".equals(((TextView) header(detail).findViewById(R.id.also_answer_tv)).getText().toString()));
        assertEquals(View.GONE, header(detail).findViewById(R.id.close_tv).getVisibility());
        assertEquals(2, ((ListData) call(SendManage::postGetDetail, params("postId", postId))).getPostList().getState());
    }

    @Test
    public void closeChecksAndServerRefusal() {
        String postId = helpPost();
        AccountData owner = mOwner;
        signUp(newPhone(), true);
        call(SendManage::postAddReply, params("postId", postId, "answerFlag", "1", "replyContent", "先查电源"));
        PersistentUtil.saveLoginData(RuntimeEnvironment.getApplication(), owner);
        InvitationDetailActivity detail = openDetail(postId);
        header(detail).findViewById(R.id.close_tv).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        waitForToast("因未采纳任何答案，平台审核中");
        assertEquals(0, ((ListData) call(SendManage::postGetDetail, params("postId", postId))).getPostList().getState());

        signUp(newPhone(), false);
        detail = openDetail(postId);
        header(detail).findViewById(R.id.close_tv).performClick();
        assertEquals(string(R.string.no_audit), toast());
    }

    // ---- helpers ----

    /** A help post (reward 10) by a new approved user, who stays logged in; returns its id. */
    private String helpPost() {
        mOwner = signUp(newPhone(), true);
        ListData data = (ListData) call(SendManage::submitHelp, params("postType", "0", "title", "电脑开不了机",
                "content", "按下电源键没有任何反应，怎么办", "answerNumber", "5", "orientationType", "0",
                "rewardAmount", "10"));
        return data.getPostList().getPostId();
    }

    private InvitationDetailActivity openDetail(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationDetailActivity.class);
        intent.putExtra("postId", postId);
        ActivityController<InvitationDetailActivity> c = Robolectric.buildActivity(InvitationDetailActivity.class, intent).setup();
        mOpen.add(c);
        final ListView list = (ListView) c.get().findViewById(R.id.listview);
        waitUntil(() -> list.getHeaderViewsCount() == 4
                && (list.getFooterViewsCount() > 0 || list.getCount() > 4));
        return c.get();
    }

    /** headerOne, the detail list's first child, after a layout pass. */
    private static View header(InvitationDetailActivity detail) {
        View decor = detail.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        return ((ListView) detail.findViewById(R.id.listview)).getChildAt(0);
    }
}
