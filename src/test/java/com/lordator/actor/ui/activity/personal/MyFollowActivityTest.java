/*
 * Checks the follow screen's three pages, each a FollowFragment found by its ARG_PAGE number.
 * Three users are set up so that the main user follows two people and one of them follows back.
 * Page 0 lists those followed, and pages 1 and 2 both list only the one who follows back.
 * Unfollowing from a row refetches page 0, and unfollowing from a person's profile and then coming
 * back refetches it again, leaving the empty view.
 */
package com.lordator.actor.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.FollowListData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.fragment.FollowFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A 1080x1920 screen, so that the window lays the list out as the test does. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyFollowActivityTest extends AppTestBase {

    @Test
    public void followsFansAndFriendsPagesListPeopleAndToggleFollowing() {
        AccountData me = signUp(newPhone(), true);
        String friend = newPhone();
        // signUp leaves the new user signed in, so the follow below is made by the friend; login
        // switches back to the main user before that user follows both.
        String friendId = signUp(friend, true).getDirectorInformation().getDirectorId();
        call(SendManage::addFollow, params("coverDirectorId", me.getDirectorInformation().getDirectorId()));
        String other = newPhone();
        String otherId = signUp(other, true).getDirectorInformation().getDirectorId();
        login(me);
        call(SendManage::addFollow, params("coverDirectorId", friendId));
        call(SendManage::addFollow, params("coverDirectorId", otherId));

        Activity home = launch(HomeActivity.class);
        tab(home, 3);
        click(home, R.id.my_attention_ll);
        assertOpened(MyFollowActivity.class);
        click(home, R.id.attention_ll);
        Activity follow = next();
        assertTrue(follow instanceof MyFollowActivity);
        RecyclerView following = list(follow, 0);
        // Two people are followed, listed in the order they were followed: the friend, then the
        // other.
        waitUntil(() -> following.getAdapter().getItemCount() == 2);
        layout(follow);
        assertEquals("n" + friend, text(following.getChildAt(0), R.id.follow_nickname));
        assertEquals("n" + other, text(following.getChildAt(1), R.id.follow_nickname));

        // The follow icon unfollows; the page is fetched again.
        tap(following, following.getChildAt(1).findViewById(R.id.follow_image));
        waitForToast("操作成功");
        waitUntil(() -> following.getAdapter().getItemCount() == 1);
        // fouceFlag 0 asks the server for the following list, which must now hold only the friend.
        FollowListData left = (FollowListData) call(SendManage::getFollow, params("pageNo", "1", "fouceFlag", "0"));
        assertEquals(1, left.getFollowList().size());
        assertEquals(friendId, left.getFollowList().get(0).getPersonId());

        // Fans and friends: the one who follows back.
        for (int page = 1; page <= 2; page++) {
            // The TabLayout's first child is its strip of tab views, and child number page is that
            // page's tab.
            TabLayout tabs = (TabLayout) follow.findViewById(R.id.tab_title);
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(page).performClick();
            // Layout lets the switched page create its views before its fragment's list is read.
            layout(follow);
            RecyclerView people = list(follow, page);
            waitUntil(() -> people.getAdapter().getItemCount() == 1);
            layout(follow);
            assertEquals("n" + friend, text(people.getChildAt(0), R.id.follow_nickname));
        }

        // A row opens that person's profile; coming back after unfollowing there fetches the page again.
        ((ViewGroup) ((TabLayout) follow.findViewById(R.id.tab_title)).getChildAt(0)).getChildAt(0).performClick();
        layout(follow);
        // Row 0 is the friend, the only person left after the unfollow.
        tap(following, following.getChildAt(0));
        Activity profile = next();
        assertEquals(friendId, profile.getIntent().getStringExtra("id"));
        // The profile offers 取消互关 because the follow goes both ways; after it is tapped, 加关注 shows
        // the main user no longer follows.
        waitUntil(() -> "取消互关".equals(text(profile, R.id.other_follow_tv)));
        click(profile, R.id.other_follow);
        waitUntil(() -> "加关注".equals(text(profile, R.id.other_follow_tv)));
        click(profile, R.id.back_iv);
        // returnTo resumes the follow screen; the empty view on page 0 proves the page was fetched
        // again.
        returnTo(follow, profile);
        waitUntil(() -> {
            layout(follow);
            return following.findViewById(R.id.nodata_title_tv) != null;
        });
    }

    /**
     * Compares the page number, as a string, with each FollowFragment's ARG_PAGE argument and
     * returns that fragment's list; it fails when no fragment holds that page.
     */
    private static RecyclerView list(Activity activity, int page) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FollowFragment
                    && String.valueOf(page).equals(fragment.getArguments().getString(FollowFragment.ARG_PAGE))) {
                return (RecyclerView) fragment.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no page " + page);
    }
}
