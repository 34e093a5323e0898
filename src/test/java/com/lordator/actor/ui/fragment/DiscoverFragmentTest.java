/*
 * Tests the home screen's discover tab, a ViewPager of three lists: newest posts, posts by reward,
 * and posts from people the user follows. Three accounts are made, a high-reward poster, a
 * low-reward poster and a follower of the first, and a tag taken from the clock singles out this
 * run's posts on a shared server. Helpers reach each page's RecyclerView through the pager's
 * FragmentAdapter. loadMore scrolls a list to its end while a Volley listener catches the
 * next-page request body, which lets a failed second page be shown to be asked for again.
 */
package com.lordator.actor.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.RequestQueue;
import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.net.VolleyManager;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;
import com.lordator.actor.ui.adapter.FragmentAdapter;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class DiscoverFragmentTest extends AppTestBase {

    @Test
    public void discoverListsNewestMostRewardAndMyFollows() {
        // The tag is the clock in nanoseconds modulo 100000, so titles from other runs are
        // unlikely to match.
        String tag = "发现" + System.nanoTime() % 100000;
        AccountData rich = signUp(newPhone(), true);
        String big = post(tag + "重赏帖子", "100");
        signUp(newPhone(), true);
        post(tag + "小赏帖子", "1");
        signUp(newPhone(), false);
        // The third account posts nothing and follows the rich poster; it stays logged in for the
        // screens.
        call(SendManage::addFollow, params("coverDirectorId", rich.getDirectorInformation().getDirectorId()));

        Activity home = discover();
        RecyclerView newest = page(home, 0);
        // Newest first: the small-reward post, made later, tops the list.
        waitUntil(() -> (tag + "小赏帖子").equals(text(newest, 0, R.id.content_tv)));
        assertEquals(tag + "重赏帖子", text(newest, 1, R.id.content_tv));

        click(home, R.id.viewpager_centre_ll);
        RecyclerView reward = page(home, 1);
        // Ordered by reward, the post of 100 leads.
        waitUntil(() -> (tag + "重赏帖子").equals(text(reward, 0, R.id.content_tv)));

        click(home, R.id.viewpager_right_ll);
        RecyclerView follows = page(home, 2);
        // Only the followed account's single post appears.
        waitUntil(() -> follows.getAdapter().getItemCount() == 1
                && (tag + "重赏帖子").equals(text(follows, 0, R.id.content_tv)));
        tap(follows, follows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_tv));
        assertEquals(big, assertOpened(InvitationDetailActivity.class).getStringExtra("postId"));

        click(home, R.id.viewpager_left_ll);
        // The left header takes the pager back to page 0.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void myFollowsAskToLogInWhenLoggedOut() {
        // An empty AccountData leaves the session with no director, that is, logged out.
        login(new AccountData());
        Activity home = discover();
        click(home, R.id.viewpager_right_ll);
        View page = pageView(home, 2);
        page(home, 2).scrollToPosition(0);
        idle();
        assertEquals("您还没有登陆，登陆后才能看到数据哦", text(page, R.id.nodata_title_tv));

        // Pulling to refresh while logged out shows the same message as a toast.
        refresh(page.findViewById(R.id.swipeLayout));
        assertEquals("您还没有登陆，登陆后才能看到数据哦", toast());
    }

    @Test
    public void aFailedNewestPageIsAskedForAgain() {
        signUp(newPhone(), true);
        String tag = "翻页" + System.nanoTime() % 100000;
        // 20 posts fill two pages of ten.
        for (int i = 1; i <= 20; i++) {
            post(tag + "帖子" + i, "1");
        }
        Activity home = discover();
        RecyclerView newest = page(home, 0);
        RecyclerView reward = page(home, 1);
        // The reward page's first load must also be done, or its request could be the pageNo body
        // that loadMore captures.
        waitUntil(() -> (tag + "帖子20").equals(text(newest, 0, R.id.content_tv))
                && reward.getAdapter().getItemCount() > 0);

        // With the next list call failing, page 2 comes back as an error and the list keeps its 10
        // rows.
        SERVER.failNext("appPosts/getPostsMessageList.do");
        assertTrue(loadMore(newest).startsWith("pageNo=2&flag=0"));
        assertEquals(10, newest.getAdapter().getItemCount());

        // Coming back to the end asks for page 2 again.
        assertTrue(loadMore(newest).startsWith("pageNo=2&flag=0"));
        // The retried page appends: 帖子20 to 帖子11 fill rows 0 to 9, so 帖子10 lands at row 10.
        waitUntil(() -> (tag + "帖子10").equals(text(newest, 10, R.id.content_tv)));
    }

    /** Scrolls to the top and to the last row, which asks for the next page; that page request's body once it ended. */
    private static String loadMore(RecyclerView list) {
        // Only bodies starting with pageNo= are kept, and a later one overwrites an earlier one.
        AtomicReference<String> body = new AtomicReference<>();
        RequestQueue.RequestFinishedListener<Object> listener = request -> {
            try {
                String sent = new String(request.getBody(), "UTF-8");
                if (sent.startsWith("pageNo=")) {
                    body.set(sent);
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        };
        VolleyManager.getRequestQueue().addRequestFinishedListener(listener);
        // Leaving the end first makes reaching it again a new scroll to the bottom, even when the
        // list already sat there; the 1100 ms idle gives the load-more trigger time to fire.
        list.scrollBy(0, -100000);
        idleFor(100);
        list.scrollBy(0, 100000);
        idleFor(1100);
        waitUntil(() -> body.get() != null);
        VolleyManager.getRequestQueue().removeRequestFinishedListener(listener);
        return body.get();
    }

    /** Home, then the second tab. */
    private static Activity discover() {
        Activity home = launch(HomeActivity.class);
        tab(home, 1);
        return home;
    }

    private static View pageView(Activity home, int index) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        // Reads the page's view from the adapter's fragment at that index, so that fragment's view
        // must already exist.
        return ((FragmentAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static RecyclerView page(Activity home, int index) {
        return (RecyclerView) pageView(home, index).findViewById(R.id.rv_list);
    }
}
