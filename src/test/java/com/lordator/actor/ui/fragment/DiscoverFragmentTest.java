package com.lordator.actor.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;
import com.lordator.actor.ui.adapter.FragmentAdapter;

import org.junit.Test;

public class DiscoverFragmentTest extends AppTestBase {

    @Test
    public void discoverListsNewestMostRewardAndMyFollows() {
        String tag = "发现" + System.nanoTime() % 100000;
        AccountData rich = signUp(newPhone(), true);
        String big = post(tag + "重赏帖子", "100");
        signUp(newPhone(), true);
        post(tag + "小赏帖子", "1");
        signUp(newPhone(), false);
        call(SendManage::addFollow, params("coverDirectorId", rich.getDirectorInformation().getDirectorId()));

        Activity home = discover();
        RecyclerView newest = page(home, 0);
        waitUntil(() -> (tag + "小赏帖子").equals(text(newest, 0, R.id.content_tv)));
        assertEquals(tag + "重赏帖子", text(newest, 1, R.id.content_tv));

        click(home, R.id.viewpager_centre_ll);
        RecyclerView reward = page(home, 1);
        waitUntil(() -> (tag + "重赏帖子").equals(text(reward, 0, R.id.content_tv)));

        click(home, R.id.viewpager_right_ll);
        RecyclerView follows = page(home, 2);
        waitUntil(() -> follows.getAdapter().getItemCount() == 1
                && (tag + "重赏帖子").equals(text(follows, 0, R.id.content_tv)));
        tap(follows, follows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_tv));
        assertEquals(big, assertOpened(InvitationDetailActivity.class).getStringExtra("postId"));

        click(home, R.id.viewpager_left_ll);
        assertEquals(0, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void myFollowsAskToLogInWhenLoggedOut() {
        login(new AccountData());
        Activity home = discover();
        click(home, R.id.viewpager_right_ll);
        View page = pageView(home, 2);
        page(home, 2).scrollToPosition(0);
        idle();
        assertEquals("您还没有登陆，登陆后才能看到数据哦", text(page, R.id.nodata_title_tv));

        refresh(page.findViewById(R.id.swipeLayout));
        assertEquals("您还没有登陆，登陆后才能看到数据哦", toast());
    }

    /** Home, then the second tab. */
    private static Activity discover() {
        Activity home = launch(HomeActivity.class);
        tab(home, 1);
        return home;
    }

    private static View pageView(Activity home, int index) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        return ((FragmentAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static RecyclerView page(Activity home, int index) {
        return (RecyclerView) pageView(home, index).findViewById(R.id.rv_list);
    }
}
