package com.lordator.actor.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.FollowListData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.fragment.FollowFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** A 1080x1920 screen, so that the window lays the list out as the test does. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyFollowActivityTest extends AppTestBase {

    @Test
    public void followsFansAndFriendsPagesListPeopleAndToggleFollowing() {
        String me = newPhone();
        String meId = signUp(me, true).getDirectorInformation().getDirectorId();
        String friend = newPhone();
        String friendId = signUp(friend, true).getDirectorInformation().getDirectorId();
        call(SendManage::addFollow, params("coverDirectorId", meId));
        String other = newPhone();
        String otherId = signUp(other, true).getDirectorInformation().getDirectorId();
        logIn(me);
        call(SendManage::addFollow, params("coverDirectorId", friendId));
        call(SendManage::addFollow, params("coverDirectorId", otherId));

        Activity home = launch(HomeActivity.class);
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildAt(3).performClick();
        idle();
        click(home, R.id.my_attention_ll);
        assertEquals(MyFollowActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(home, R.id.attention_ll);
        Activity follow = next();
        assertTrue(follow instanceof MyFollowActivity);
        RecyclerView following = list(follow, 0);
        waitUntil(() -> following.getAdapter().getItemCount() == 2);
        layout(follow);
        assertEquals("n" + friend, nick(following.getChildAt(0)));
        assertEquals("n" + other, nick(following.getChildAt(1)));

        // The follow icon unfollows; the page is fetched again.
        tap(following, following.getChildAt(1).findViewById(R.id.follow_image));
        waitForToast("操作成功");
        waitUntil(() -> following.getAdapter().getItemCount() == 1);
        FollowListData left = (FollowListData) call(SendManage::getFollow, params("pageNo", "1", "fouceFlag", "0"));
        assertEquals(1, left.getFollowList().size());
        assertEquals(friendId, left.getFollowList().get(0).getPersonId());

        // Fans and friends: the one who follows back.
        for (int page = 1; page <= 2; page++) {
            TabLayout tabs = (TabLayout) follow.findViewById(R.id.tab_title);
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(page).performClick();
            layout(follow);
            RecyclerView people = list(follow, page);
            waitUntil(() -> people.getAdapter().getItemCount() == 1);
            layout(follow);
            assertEquals("n" + friend, nick(people.getChildAt(0)));
        }

        // A row opens that person's profile; coming back after unfollowing there fetches the page again.
        ((ViewGroup) ((TabLayout) follow.findViewById(R.id.tab_title)).getChildAt(0)).getChildAt(0).performClick();
        layout(follow);
        tap(following, following.getChildAt(0));
        Intent request = nextIntent();
        assertEquals(friendId, request.getStringExtra("id"));
        Activity profile = launch(OtherInforActivity.class, request);
        waitUntil(() -> "取消互关".equals(text(profile, R.id.other_follow_tv)));
        click(profile, R.id.other_follow);
        waitUntil(() -> "加关注".equals(text(profile, R.id.other_follow_tv)));
        click(profile, R.id.back_iv);
        assertTrue(profile.isFinishing());
        shadowOf(follow).receiveResult(request, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        waitUntil(() -> {
            layout(follow);
            return following.findViewById(R.id.nodata_title_tv) != null;
        });
    }

    private static RecyclerView list(Activity activity, int page) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FollowFragment
                    && String.valueOf(page).equals(fragment.getArguments().getString(FollowFragment.ARG_PAGE))) {
                return (RecyclerView) fragment.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static String nick(View row) {
        return ((TextView) row.findViewById(R.id.follow_nickname)).getText().toString();
    }

    private static void logIn(String phone) {
        AccountData account = (AccountData) call(SendManage::postLogin, params("logonName", phone,
                "logonPasswd", "secret1", "logonType", "1", "deviceToken", "t"));
        PersistentUtil.saveLoginData(RuntimeEnvironment.getApplication(), account);
    }

    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** A finger tap on the view inside the list. */
    private static void tap(RecyclerView list, View view) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        list.offsetDescendantRectToMyCoords(view, rect);
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        idle();
    }
}
