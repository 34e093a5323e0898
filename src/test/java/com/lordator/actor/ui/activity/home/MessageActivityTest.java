package com.lordator.actor.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.entity.MessageNumberData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.activity.LoginActivity;
import com.lordator.actor.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MessageActivityTest extends AppTestBase {

    @Test
    public void noticesOpenTheirPostsAndTheTabBadgesCountThem() {
        String other = newPhone();
        signUp(other, true);
        String me = newPhone();
        String myId = signUp(me, true).getDirectorInformation().getDirectorId();
        String myPost = post("我的求助帖子", null);
        login(other, true);
        String namingMe = post("指定你来回答", myId);
        call(SendManage::postAddReply, params("postId", myPost, "answerFlag", "1", "replyContent", "这是我的回答"));
        login(me, true);
        // The launcher signs in to chat; one chat message from the other user is unread.
        launch(SplashActivity.class);
        idleFor(1000);
        receive(other, me, "在吗");

        // Home and discover tab badges: 1 unread chat message + 3 notices (welcome, a post naming
        // me, an answer on my post).
        final HomeActivity home = launch(HomeActivity.class);
        waitUntil(() -> "4".equals(text(home, R.id.number_tv)));
        ((TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(1).performClick();
        waitUntil(() -> home.findViewById(R.id.viewpager_centre_ll) != null && "4".equals(text(home, R.id.number_tv)));
        click(home, R.id.message_fl);
        final Activity messages = next();
        assertTrue(messages instanceof MessageActivity);
        click(messages, R.id.viewpager_right_ll);
        waitUntil(() -> "1".equals(text(messages, R.id.system_tv)));
        assertEquals("1", text(messages, R.id.finger_tv));
        assertEquals("1", text(messages, R.id.answer_tv));

        click(messages, R.id.system_ll);
        Activity system = next();
        RecyclerView rows = rows(system);
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.title_tv)).getText().toString().startsWith("欢迎加入"));

        click(messages, R.id.finger_ll);
        rows = rows(next());
        assertEquals("指定你来回答", ((TextView) rows.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        tap(rows, 0);
        assertEquals(namingMe, nextIntent().getStringExtra("postId"));

        click(messages, R.id.answer_ll);
        rows = rows(next());
        assertEquals("这是我的回答", ((TextView) rows.getChildAt(0).findViewById(R.id.answer_content_tv)).getText().toString());
        tap(rows, 0);
        Intent detail = nextIntent();
        assertEquals(InvitationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(myPost, detail.getStringExtra("postId"));

        // Seen notices no longer count.
        assertEquals(0, ((MessageNumberData) call(SendManage::postGetMessageNum, params())).getTotleMeaasgeCount());
    }

    @Test
    public void noticesNeedALoginAndAStaleOneIsSentBackToLogin() {
        // Logged out, the home tab's message button opens the login screen instead.
        PersistentUtil.saveLoginData(RuntimeEnvironment.getApplication(), new AccountData());
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.message_fl);
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertNull(nextIntent());

        // Signed in again elsewhere: the notices page's count request sends the stale login back.
        String me = newPhone();
        signUp(me, false);
        login(me, false);
        launch(MessageActivity.class);
        waitForToast("您已在别的地方登录，请重新登录");
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertNull(PersistentUtil.loadLoginData(RuntimeEnvironment.getApplication()).getDirectorInformation());
    }

    /** A help post of mine (naming the given user when not null); its id. */
    private static String post(String title, String personId) {
        ListData data = (ListData) call(SendManage::submitHelp, params("postType", "0", "title", title,
                "content", "请大家帮忙看看这个问题吧", "answerNumber", "5", "rewardAmount", "10",
                "orientationType", personId == null ? "0" : "1", "personIds", personId == null ? "" : personId));
        return data.getPostList().getPostId();
    }

    /** Logs in (on the server; kept as the app keeps it when save). */
    private static void login(String phone, boolean save) {
        AccountData account = (AccountData) call(SendManage::postLogin, params("logonName", phone,
                "logonPasswd", "secret1", "logonType", "1", "deviceToken", "t"));
        if (save) {
            PersistentUtil.saveLoginData(RuntimeEnvironment.getApplication(), account);
        }
    }

    /** A text message from the peer to me, as the peer's device would send it. */
    private static void receive(String from, String to, String text) {
        EMClient.getInstance().login(from, "111111", CALLBACK);
        idle();
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        EMClient.getInstance().login(to, "111111", CALLBACK);
        idle();
        EMClient.getInstance().chatManager().sendMessage(message);
        idle();
    }

    /** The screen's list once its first page is in, laid out so its rows are bound. */
    private static RecyclerView rows(final Activity activity) {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        waitUntil(() -> {
            View decor = activity.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.title_tv) != null;
        });
        return list;
    }

    private static void tap(RecyclerView list, int index) {
        View row = list.getChildAt(index);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static final EMCallBack CALLBACK = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };
}
