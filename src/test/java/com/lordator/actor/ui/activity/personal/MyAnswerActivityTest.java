package com.lordator.actor.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.entity.VoteData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** A 1080x1920 screen, so that the window lays the list out as the test does. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyAnswerActivityTest extends AppTestBase {

    @Test
    public void myAnswersListTheirPostAndStateAndOpenThePost() {
        String author = newPhone();
        signUp(author, true);
        ListData posted = (ListData) call(SendManage::submitHelp, params("postType", "0", "title", "等人回答的求助标题",
                "content", "求助的内容要足够长才行", "answerNumber", "5", "orientationType", "0", "rewardAmount", "10"));
        String postId = posted.getPostList().getPostId();
        String me = newPhone();
        signUp(me, true);
        VoteData answered = (VoteData) call(SendManage::postAddReply, params("postId", postId, "answerFlag", "1",
                "replyContent", "这是我的回答"));
        logIn(author);
        call(SendManage::postTrueAnswer, params("reviewId", answered.getReviewsInfo().getId(), "rightAnswerFlag", "1"));
        logIn(me);

        Activity home = launch(HomeActivity.class);
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildAt(3).performClick();
        idle();
        click(home, R.id.my_answer_ll);
        assertEquals(MyAnswerActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(home, R.id.answer_ll);
        Activity answers = next();
        assertTrue(answers instanceof MyAnswerActivity);
        RecyclerView list = (RecyclerView) answers.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        layout(answers);
        View row = list.getChildAt(0);
        assertEquals("等人回答的求助标题", ((TextView) row.findViewById(R.id.answer_context)).getText().toString());
        assertEquals("已采用", ((TextView) row.findViewById(R.id.answer_state)).getText().toString());

        tap(list, row);
        Intent detail = nextIntent();
        assertEquals(InvitationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(postId, detail.getStringExtra("postId"));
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
