/*
 * Checks that the collect entry in the detail's share popup, opened by right_iv, toggles a post in
 * and out of the current user's collections. Both steps are confirmed by toast and by reading page
 * 1 of collections from the server. A logged-out visitor who taps collect is sent to LoginActivity
 * instead.
 */
package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.CollectData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.LoginActivity;

import org.junit.Test;

import java.util.List;

/** Collecting and uncollecting a post from its detail's share popup. */
public class CollectPostTest extends AppTestBase {

    @Test
    public void visitorCollectsThenUncollects() {
        // One user makes the post and a second collects it; the second signUp leaves the visitor
        // as the current user.
        signUp(newPhone(), true);
        String postId = post("求助标题一个", "1");
        signUp(newPhone(), true);

        InvitationDetailActivity detail = openDetail(postId);
        click(detail, R.id.right_iv);
        // The same collect_ll toggles: its label starts as collect and switches to the cancel
        // label once the post is collected.
        assertEquals("收藏", text(popup(R.id.collect_ll), R.id.collect_tv));
        popup(R.id.collect_ll).performClick();
        waitForToast(string(R.string.collect_success));
        // collections() reads the server, so this check covers the stored collection and not only
        // the toast.
        assertEquals(postId, collections().get(0).getPostId());

        click(detail, R.id.right_iv);
        assertEquals("取消收藏", text(popup(R.id.collect_ll), R.id.collect_tv));
        popup(R.id.collect_ll).performClick();
        waitForToast(string(R.string.cancle_collect_success));
        assertTrue(collections().isEmpty());
    }

    @Test
    public void loggedOutCollectOpensLogin() {
        signUp(newPhone(), true);
        String postId = post("求助标题一个", "1");
        // An empty AccountData logs the user out, so the collect tap opens LoginActivity rather
        // than collecting.
        login(new AccountData());

        click(openDetail(postId), R.id.right_iv);
        popup(R.id.collect_ll).performClick();
        idle();
        assertOpened(LoginActivity.class);
    }

    private static List<CollectData> collections() {
        // Only page 1 is read, which is enough for these tests since each holds at most one
        // collection.
        return ((AccountData) call(SendManage::getCollect, params("pageNo", "1"))).getCollectionList();
    }
}
