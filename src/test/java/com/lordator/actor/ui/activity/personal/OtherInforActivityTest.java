/*
 * Follows a home-feed flow between two accounts: a second account follows the first and posts,
 * then the first logs back in and posts. Tapping the avatar on the user's own post opens the
 * profile editor, while tapping it on the other post opens the other person's profile, whose data
 * is cached locally in one row. The follow button then toggles between following and not, checked
 * against the server's friends list and the cache.
 */
package com.lordator.actor.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.FollowListData;
import com.lordator.actor.entity.InforData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.annotation.Config;

import java.util.List;

/** A 1080x1920 screen, so that the window lays the list out as the test does. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OtherInforActivityTest extends AppTestBase {

    @Test
    public void avatarInFeedOpensProfileWhereFollowingToggles() {
        AccountData me = signUp(newPhone(), true);
        String fan = newPhone();
        // Signing up switches the session to the new account, so this follow is made by the fan
        // toward me.
        String fanId = signUp(fan, true).getDirectorInformation().getDirectorId();
        call(SendManage::addFollow, params("coverDirectorId", me.getDirectorInformation().getDirectorId()));
        post("关注我的人发的求助", "0");
        // Switching back makes the later post and the screens belong to me.
        login(me);
        post("我自己发的一个求助", "0");

        Activity home = launch(HomeActivity.class);
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.rv_list);
        waitUntil(() -> feed.getAdapter().getItemCount() > 1);
        layout(home);
        // My own avatar opens my own profile editor.
        tap(feed, feed.getChildAt(0).findViewById(R.id.head_fl));
        assertOpened(MyInforActivity.class);
        tap(feed, feed.getChildAt(1).findViewById(R.id.head_fl));
        Activity other = next();
        assertTrue(other instanceof OtherInforActivity);
        // The nickname expected is "n" followed by the fan's phone.
        waitUntil(() -> ("n" + fan).equals(text(other, R.id.other_nickname)));
        assertEquals(fanId, text(other, R.id.other_id));
        assertEquals("加关注", text(other, R.id.other_follow_tv));
        // Opening the profile stores one InforData row for the fan, looked up by logon name, with
        // the real name 测试.
        List<InforData> cached = DataSupport.where("logonName = ?", fan).find(InforData.class);
        assertEquals(1, cached.size());
        assertEquals("测试", cached.get(0).getRealName());

        click(other, R.id.other_follow);
        // The fan already follows me, so following back shows 取消互关, and the fan then leads my list
        // fetched with fouceFlag 2.
        waitUntil(() -> "取消互关".equals(text(other, R.id.other_follow_tv)));
        FollowListData friends = (FollowListData) call(SendManage::getFollow, params("pageNo", "1", "fouceFlag", "2"));
        assertEquals(fanId, friends.getFollowList().get(0).getPersonId());
        click(other, R.id.other_follow);
        waitUntil(() -> "加关注".equals(text(other, R.id.other_follow_tv)));
        // Toggling twice still leaves a single cached row, not a duplicate.
        assertEquals(1, DataSupport.where("logonName = ?", fan).find(InforData.class).size());
    }
}
