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
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A 1080x1920 screen, so that the window lays the list out as the test does. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyQuestionActivityTest extends AppTestBase {

    @Test
    public void myQuestionsListPageByPageWithTheirStateAndOpenTheirPost() {
        signUp(newPhone(), true);
        String closed = post("先发的一个求助标题");
        call(SendManage::postChangeState, params("postId", closed, "state", "2"));
        for (int i = 0; i < 10; i++) {
            post("后发的第" + i + "个求助标题");
        }

        Activity home = launch(HomeActivity.class);
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildAt(3).performClick();
        idle();
        click(home, R.id.my_question_ll);
        assertEquals(MyQuestionActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(home, R.id.seek_ll);
        Activity questions = next();
        assertTrue(questions instanceof MyQuestionActivity);
        RecyclerView list = (RecyclerView) questions.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        layout(questions);
        assertEquals("后发的第9个求助标题", text(list.getChildAt(0), R.id.answer_context));
        assertEquals("求助中", text(list.getChildAt(0), R.id.answer_state));
        assertEquals("所有人", text(list.getChildAt(0), R.id.people_num));

        // Reaching the end of a full page asks for the next one.
        list.scrollToPosition(9);
        layout(questions);
        idleFor(1100);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        layout(questions);
        View last = list.findViewHolderForAdapterPosition(10).itemView;
        assertEquals("先发的一个求助标题", text(last, R.id.answer_context));
        assertEquals("强制关闭", text(last, R.id.answer_state));
        tap(list, last);
        Intent detail = nextIntent();
        assertEquals(InvitationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(closed, detail.getStringExtra("postId"));
    }

    private static String post(String title) {
        ListData posted = (ListData) call(SendManage::submitHelp, params("postType", "0", "title", title,
                "content", "求助的内容要足够长才行", "answerNumber", "5", "orientationType", "0", "rewardAmount", "0"));
        return posted.getPostList().getPostId();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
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
