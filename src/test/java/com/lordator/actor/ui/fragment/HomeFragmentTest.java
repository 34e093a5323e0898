/*
 * Drives the home feed end to end against the server: posts made through the API fill the feed,
 * which is checked for paging, pull-to-refresh, reloading after a publish and opening a post's
 * detail, and a user whose session the server has ended is sent to the login screen.
 */
package com.lordator.actor.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.HomePageData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.activity.LoginActivity;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;
import com.lordator.actor.ui.adapter.HomePageAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeFragmentTest extends AppTestBase {

    @Test
    public void homeFeedPagesRefreshesReloadsAfterPublishAndOpensDetail() {
        signUp(newPhone(), true);
        // Titles carry a suffix so that rows left by earlier runs are unlikely to match; a
        // nanoTime of 123456789 gives 56789.
        String tag = "首页" + System.nanoTime() % 100000;
        for (int i = 1; i <= 11; i++) {
            post(tag + "帖子" + i, "1");
        }

        Activity home = launch(HomeActivity.class);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rv_list);
        // Eleven posts fill the ten-row first page, newest first, and leave one over for page 2.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(tag + "帖子11", title(list, 0));

        // Reaching the last row asks for page 2 a second later.
        assertEquals(tag + "帖子2", title(list, 9));
        idleFor(1000);
        waitUntil(() -> list.getAdapter().getItemCount() > 10);
        // Row 10 starts page 2 with the oldest post, which shows the two pages join with no gap or
        // repeat.
        assertEquals(tag + "帖子1", title(list, 10));

        // A pull reloads page 1.
        post(tag + "新帖", "1");
        refresh(home.findViewById(R.id.swipeLayout));
        // A count back at ten shows that page 1 replaced the list rather than being added to it,
        // and the new title at row 0 shows the fresh reply arrived.
        waitUntil(() -> list.getAdapter().getItemCount() == 10 && (tag + "新帖").equals(title(list, 0)));

        // Publishing a vote post (middle tab → SeekPopup → RecreationActivity) reloads the feed.
        tab(home, 2);
        popup(R.id.consensus_ll).performClick();
        Activity publish = next();
        type(publish, R.id.title_edt, tag + "投票帖子");
        click(publish, R.id.issue_tv);
        waitUntil(() -> (tag + "投票帖子").equals(title(list, 0)));

        tap(list, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv));
        HomePageData row = ((HomePageAdapter) list.getAdapter()).getItem(0);
        assertEquals(row.getPostId(), assertOpened(InvitationDetailActivity.class).getStringExtra("postId"));
    }

    @Test
    public void feedWithALoginEndedElsewhereOpensLogin() {
        signUp(newPhone(), false);
        // The session ends on the server only, so the app still starts as logged in.
        call(SendManage::loginOut, params());

        launch(HomeActivity.class);
        waitForToast("您已在别的地方登录，请重新登录");
        assertOpened(LoginActivity.class);
        assertNull(PersistentUtil.loadLoginData(RuntimeEnvironment.getApplication()).getDirectorInformation());
    }
}
