/*
 * Checks the personal tab's profile and counters for a signed-in account whose activity is built
 * up through the API: a post from another account that it collects, a second account that it
 * follows, and a post of its own. It then checks that the counters change after a pause and
 * resume. When no one is logged in, the tab shows a login prompt instead.
 */
package com.lordator.actor.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;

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
        // The viewing account now has one post of its own, one collect and one follow, and the
        // counters below report these.
        call(SendManage::addFollow, params("coverDirectorId", followedId));

        // The controller is kept so that the same activity can be paused and resumed later.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        Activity activity = home.get();
        tab(activity, 3);
        waitUntil(() -> ("n" + phone).equals(text(activity, R.id.name_tv)));
        assertEquals("见习导演", text(activity, R.id.level_tv));
        assertEquals("1", text(activity, R.id.seek_tv));
        assertEquals("(1)", text(activity, R.id.my_question_tv));
        assertEquals("0", text(activity, R.id.answer_tv));
        assertEquals("1", text(activity, R.id.attention_tv));
        assertEquals("(1)", text(activity, R.id.my_collect_tv));
        assertEquals("80", text(activity, R.id.money_tv));

        // Back on the tab after answering: the counters are fetched again.
        reply(postId, "1", "我的回答");
        // Only a pause and resume happens here, with no tab switch, so the new counts show that
        // the fetch runs on resume.
        home.pause().resume();
        waitUntil(() -> "1".equals(text(activity, R.id.answer_tv)));
        assertEquals("(1)", text(activity, R.id.my_answer_tv));
        assertEquals("82", text(activity, R.id.money_tv));
    }

    @Test
    public void loggedOutTabAsksToLogIn() {
        // No account is signed up in this test.
        Activity home = launch(HomeActivity.class);
        tab(home, 3);
        assertEquals("请登录", text(home, R.id.name_tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_login_ll).getVisibility());
    }
}
