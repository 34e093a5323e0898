package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.CollectData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 27: collecting and uncollecting a post from its detail's share popup. */
public class CollectPostTest extends AppTestBase {

    @Test
    public void visitorCollectsThenUncollects() {
        signUp(newPhone(), true);
        String postId = post();
        signUp(newPhone(), true);

        InvitationDetailActivity detail = open(postId);
        View popup = popup(detail);
        assertEquals("收藏", ((TextView) popup.findViewById(R.id.collect_tv)).getText().toString());
        popup.findViewById(R.id.collect_ll).performClick();
        waitForToast(string(R.string.collect_success));
        assertEquals(postId, collections().get(0).getPostId());

        popup = popup(detail);
        assertEquals("取消收藏", ((TextView) popup.findViewById(R.id.collect_tv)).getText().toString());
        popup.findViewById(R.id.collect_ll).performClick();
        waitForToast(string(R.string.cancle_collect_success));
        assertTrue(collections().isEmpty());
    }

    @Test
    public void loggedOutCollectOpensLogin() {
        signUp(newPhone(), true);
        String postId = post();
        PersistentUtil.saveLoginData(RuntimeEnvironment.getApplication(), new AccountData());

        InvitationDetailActivity detail = open(postId);
        popup(detail).findViewById(R.id.collect_ll).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    private static View popup(InvitationDetailActivity detail) {
        click(detail, R.id.right_iv);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static List<CollectData> collections() {
        return ((AccountData) call(SendManage::getCollect, params("pageNo", "1"))).getCollectionList();
    }

    private static String post() {
        ListData data = (ListData) call(SendManage::submitHelp, params("postType", "0", "title", "求助标题一个",
                "content", "这是求助的详细内容说明", "answerNumber", "5", "orientationType", "0", "rewardAmount", "1"));
        return data.getPostList().getPostId();
    }

    private static InvitationDetailActivity open(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationDetailActivity.class);
        intent.putExtra("postId", postId);
        InvitationDetailActivity detail = launch(InvitationDetailActivity.class, intent);
        waitUntil(() -> text(detail, R.id.grant_tv).endsWith("次"));
        return detail;
    }
}
