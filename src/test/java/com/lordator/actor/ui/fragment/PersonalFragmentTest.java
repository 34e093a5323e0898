package com.lordator.actor.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TabWidget;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.activity.LoginActivity;
import com.lordator.actor.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PersonalFragmentTest extends AppTestBase {

    @Test
    public void personalTabShowsProfileCountersOnEachResume() {
        signUp(newPhone(), true);
        String postId = post("别人发的一个求助标题", "0");
        String followedId = signUp(newPhone(), false).getDirectorInformation().getDirectorId();
        String phone = newPhone();
        signUp(phone, true);
        post("我自己发的求助标题", "20");
        call(SendManage::postAddColect, params("postId", postId));
        call(SendManage::addFollow, params("coverDirectorId", followedId));

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        Activity activity = home.get();
        ((TabWidget) activity.findViewById(android.R.id.tabs)).getChildAt(3).performClick();
        waitUntil(() -> ("n" + phone).equals(text(activity, R.id.name_tv)));
        assertEquals("见习导演", text(activity, R.id.level_tv));
        assertEquals("1", text(activity, R.id.seek_tv));
        assertEquals("(1)", text(activity, R.id.my_question_tv));
        assertEquals("0", text(activity, R.id.answer_tv));
        assertEquals("1", text(activity, R.id.attention_tv));
        assertEquals("(1)", text(activity, R.id.my_collect_tv));
        assertEquals("80", text(activity, R.id.money_tv));

        // Back on the tab after answering: the counters are fetched again.
        call(SendManage::postAddReply, params("postId", postId, "answerFlag", "1", "replyContent", "我的回答"));
        home.pause().resume();
        waitUntil(() -> "1".equals(text(activity, R.id.answer_tv)));
        assertEquals("(1)", text(activity, R.id.my_answer_tv));
        assertEquals("82", text(activity, R.id.money_tv));
    }

    @Test
    public void loginTakenElsewhereLogsOutAndTheLoggedOutTabLeadsToLoginAndRegister() {
        String phone = newPhone();
        signUp(phone, false);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        Activity activity = home.get();
        ((TabWidget) activity.findViewById(android.R.id.tabs)).getChildAt(3).performClick();
        waitUntil(() -> "见习导演".equals(text(activity, R.id.level_tv)));

        // The same phone logs in on another device: the token kept here is no longer valid.
        call(SendManage::postLogin, params("logonName", phone, "logonPasswd", "secret1", "logonType", "1",
                "deviceToken", "other"));
        home.pause().resume();
        waitForToast("您已在别的地方登录，请重新登录");
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertNull(PersistentUtil.loadLoginData(activity).getDirectorInformation());

        home.pause().resume();
        idle();
        assertEquals("请登录", text(activity, R.id.name_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_login_ll).getVisibility());
        click(activity, R.id.name_tv);
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(activity, R.id.go_login_tv);
        assertEquals(RegisterActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    private static String post(String title, String reward) {
        ListData posted = (ListData) call(SendManage::submitHelp, params("postType", "0", "title", title, "content", "求助的内容要足够长才行",
                "answerNumber", "5", "orientationType", "0", "rewardAmount", reward));
        return posted.getPostList().getPostId();
    }
}
