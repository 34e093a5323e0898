/*
 * Covers notices and tab badges. One user posts and another names them in a post and answers that
 * post; a chat message also arrives after the launcher signs in. The home and discover badges
 * should then read 4. On the notices page each category shows 1, and tapping a row opens the
 * matching post. After that the server's unread count is 0. Logged out, the message button opens
 * the login screen.
 */
package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.MessageNumberData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.activity.LoginActivity;
import com.lordator.actor.ui.activity.SplashActivity;

import org.junit.Test;

public class MessageActivityTest extends AppTestBase {

    @Test
    public void noticesOpenTheirPostsAndTheTabBadgesCountThem() {
        String other = newPhone();
        AccountData sender = signUp(other, true);
        String me = newPhone();
        AccountData mine = signUp(me, true);
        // The post is made by me and then answered by the sender, producing the answer notice.
        String myPost = post("我的求助帖子", "10");
        login(sender);
        // The sender's post names my id, producing the naming notice.
        String namingMe = post("指定你来回答", "10", "orientationType", "1",
                "personIds", mine.getDirectorInformation().getDirectorId());
        reply(myPost, "1", "这是我的回答");
        login(mine);
        // The launcher signs in to chat; one chat message from the other user is unread.
        launch(SplashActivity.class);
        idleFor(1000);
        receive(other, me, "在吗");

        // Home and discover tab badges: 1 unread chat message + 3 notices (welcome, a post naming
        // me, an answer on my post).
        HomeActivity home = launch(HomeActivity.class);
        // The badge arrives asynchronously: 1 chat message plus 3 notices gives 4.
        waitUntil(() -> "4".equals(text(home, R.id.number_tv)));
        tab(home, 1);
        // The discover tab is polled until its view exists and its badge shows the same 4.
        waitUntil(() -> home.findViewById(R.id.viewpager_centre_ll) != null && "4".equals(text(home, R.id.number_tv)));
        click(home, R.id.message_fl);
        Activity messages = next();
        assertTrue(messages instanceof MessageActivity);
        // viewpager_right_ll switches to the notices page, where system, naming and answer counts
        // are each 1.
        click(messages, R.id.viewpager_right_ll);
        waitUntil(() -> "1".equals(text(messages, R.id.system_tv)));
        assertEquals("1", text(messages, R.id.finger_tv));
        assertEquals("1", text(messages, R.id.answer_tv));

        click(messages, R.id.system_ll);
        RecyclerView rows = rows(next());
        assertTrue(text(rows.getChildAt(0), R.id.title_tv).startsWith("欢迎加入"));

        click(messages, R.id.finger_ll);
        rows = rows(next());
        assertEquals("指定你来回答", text(rows.getChildAt(0), R.id.title_tv));
        tap(rows, rows.getChildAt(0));
        // A naming row carries the post that named me as its postId extra.
        assertEquals(namingMe, nextIntent().getStringExtra("postId"));

        click(messages, R.id.answer_ll);
        rows = rows(next());
        assertEquals("这是我的回答", text(rows.getChildAt(0), R.id.answer_content_tv));
        tap(rows, rows.getChildAt(0));
        // An answer row opens InvitationDetailActivity on my own post.
        assertEquals(myPost, assertOpened(InvitationDetailActivity.class).getStringExtra("postId"));

        // Seen notices no longer count.
        assertEquals(0, ((MessageNumberData) call(SendManage::postGetMessageNum, params())).getTotleMeaasgeCount());
    }

    @Test
    public void noticesNeedALogin() {
        // Logged out, the home tab's message button opens the login screen instead.
        login(new AccountData());
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.message_fl);
        assertOpened(LoginActivity.class);
        // Only LoginActivity opens; no other screen follows.
        assertNull(nextIntent());
    }

    /** The screen's list once its first page is in, laid out so its rows are bound. */
    private static RecyclerView rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        waitUntil(() -> {
            // Layout runs in each poll so rows get bound, and title_tv is checked to be sure the
            // first child is a bound row.
            layout(activity);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.title_tv) != null;
        });
        return list;
    }
}
