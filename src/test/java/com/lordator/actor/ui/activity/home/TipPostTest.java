package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.personal.RechargeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 24 and 25: tipping a post from its detail, and the list of who tipped. */
public class TipPostTest extends AppTestBase {

    @Test
    public void visitorTipsPostAndSeesWhoTipped() {
        signUp(newPhone(), true);
        String postId = post("0");
        String me = newPhone();
        signUp(me, true);

        InvitationDetailActivity detail = open(postId);
        assertEquals("打赏", text(detail, R.id.close_tv));
        assertEquals("0次", text(detail, R.id.grant_tv));
        click(detail, R.id.close_tv);
        Dialog admire = ShadowDialog.getLatestDialog();
        assertEquals("5", ((TextView) admire.findViewById(R.id.money_tv)).getText().toString());
        admire.findViewById(R.id.admire_tv).performClick();
        waitForToast("打赏成功");
        assertEquals("1次", text(detail, R.id.grant_tv));

        click(detail, R.id.grant_ll);
        Activity reward = next();
        assertTrue(reward instanceof RewardActivity);
        RecyclerView list = reward.findViewById(R.id.rv_list);
        waitUntil(() -> layout(reward) && list.getChildCount() == 1);
        assertEquals("n" + me, ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        assertEquals("¥5", ((TextView) list.getChildAt(0).findViewById(R.id.money_tv)).getText().toString());
    }

    @Test
    public void tipNeedsApprovalAndEnoughCoins() {
        signUp(newPhone(), true);
        String postId = post("0");

        signUp(newPhone(), false);
        InvitationDetailActivity detail = open(postId);
        click(detail, R.id.close_tv);
        assertEquals(string(R.string.no_audit), toast());
        click(detail, R.id.grant_ll);
        assertNull(nextIntent());

        signUp(newPhone(), true);
        post("100");
        detail = open(postId);
        click(detail, R.id.close_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.admire_tv).performClick();
        waitForToast(string(R.string.balance_not_enough));
        assertEquals(RechargeActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("0次", text(detail, R.id.grant_tv));
    }

    private static String post(String reward) {
        ListData data = (ListData) call(SendManage::submitHelp, params("postType", "0", "title", "求助标题一个",
                "content", "这是求助的详细内容说明", "answerNumber", "5", "orientationType", "0", "rewardAmount", reward));
        return data.getPostList().getPostId();
    }

    private static InvitationDetailActivity open(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationDetailActivity.class);
        intent.putExtra("postId", postId);
        InvitationDetailActivity detail = launch(InvitationDetailActivity.class, intent);
        waitUntil(() -> !"".equals(text(detail, R.id.grant_tv)));
        return detail;
    }

    private static boolean layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return true;
    }
}
