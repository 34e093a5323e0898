package com.lordator.actor.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.FollowListData;
import com.lordator.actor.entity.InforData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A 1080x1920 screen, so that the window lays the list out as the test does. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OtherInforActivityTest extends AppTestBase {

    @Test
    public void avatarInFeedOpensProfileWhereFollowingToggles() {
        String me = newPhone();
        String meId = signUp(me, true).getDirectorInformation().getDirectorId();
        String fan = newPhone();
        String fanId = signUp(fan, true).getDirectorInformation().getDirectorId();
        call(SendManage::addFollow, params("coverDirectorId", meId));
        post("关注我的人发的求助");
        logIn(me);
        post("我自己发的一个求助");

        Activity home = launch(HomeActivity.class);
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.rv_list);
        waitUntil(() -> feed.getAdapter().getItemCount() > 1);
        layout(home);
        // My own avatar opens my own profile editor.
        tap(feed, feed.getChildAt(0).findViewById(R.id.head_fl));
        assertEquals(MyInforActivity.class.getName(), nextIntent().getComponent().getClassName());
        tap(feed, feed.getChildAt(1).findViewById(R.id.head_fl));
        Activity other = next();
        assertTrue(other instanceof OtherInforActivity);
        waitUntil(() -> ("n" + fan).equals(text(other, R.id.other_nickname)));
        assertEquals(fanId, text(other, R.id.other_id));
        assertEquals("加关注", text(other, R.id.other_follow_tv));
        List<InforData> cached = DataSupport.where("logonName = ?", fan).find(InforData.class);
        assertEquals(1, cached.size());
        assertEquals("测试", cached.get(0).getRealName());

        click(other, R.id.other_follow);
        waitUntil(() -> "取消互关".equals(text(other, R.id.other_follow_tv)));
        FollowListData friends = (FollowListData) call(SendManage::getFollow, params("pageNo", "1", "fouceFlag", "2"));
        assertEquals(fanId, friends.getFollowList().get(0).getPersonId());
        click(other, R.id.other_follow);
        waitUntil(() -> "加关注".equals(text(other, R.id.other_follow_tv)));
        assertEquals(1, DataSupport.where("logonName = ?", fan).find(InforData.class).size());
    }

    @Test
    public void followWithALoginTakenElsewhereSendsBackToLogin() {
        String otherId = signUp(newPhone(), false).getDirectorInformation().getDirectorId();
        String me = newPhone();
        signUp(me, false);
        Activity other = launch(OtherInforActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherInforActivity.class).putExtra("id", otherId));
        waitUntil(() -> "加关注".equals(text(other, R.id.other_follow_tv)));

        // The same phone logs in on another device: the token kept here is no longer valid.
        call(SendManage::postLogin, params("logonName", me, "logonPasswd", "secret1", "logonType", "1",
                "deviceToken", "other"));
        click(other, R.id.other_follow);
        waitForToast("您已在别的地方登录，请重新登录");
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertNull(PersistentUtil.loadLoginData(other).getDirectorInformation());
    }

    private static void post(String title) {
        call(SendManage::submitHelp, params("postType", "0", "title", title, "content", "求助的内容要足够长才行",
                "answerNumber", "5", "orientationType", "0", "rewardAmount", "0"));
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
