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
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A 1080x1920 screen, so that the window lays the list out as the test does. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyCollectActivityTest extends AppTestBase {

    @Test
    public void collectionsListOpenTheirPostAndDeleteOnConfirm() {
        String author = newPhone();
        signUp(author, true);
        ListData posted = (ListData) call(SendManage::submitHelp, params("postType", "0", "title", "收藏里的求助标题",
                "content", "求助的内容要足够长才行", "answerNumber", "5", "orientationType", "0", "rewardAmount", "0"));
        String postId = posted.getPostList().getPostId();
        signUp(newPhone(), false);
        call(SendManage::postAddColect, params("postId", postId));

        Activity home = launch(HomeActivity.class);
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildAt(3).performClick();
        idle();
        click(home, R.id.my_collect_ll);
        Activity collect = next();
        assertTrue(collect instanceof MyCollectActivity);
        RecyclerView list = (RecyclerView) collect.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        layout(collect);
        View row = list.getChildAt(0);
        assertEquals("收藏里的求助标题", ((TextView) row.findViewById(R.id.cellect_name)).getText().toString());
        assertEquals("来自：n" + author, ((TextView) row.findViewById(R.id.cellect_com)).getText().toString());

        tap(list, row);
        Intent detail = nextIntent();
        assertEquals(InvitationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(postId, detail.getStringExtra("postId"));

        tap(list, row.findViewById(R.id.delete_collect));
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        waitForToast("删除成功");
        AccountData left = (AccountData) call(SendManage::getCollect, params("pageNo", "1"));
        assertTrue(left.getCollectionList().isEmpty());
        // The list is fetched again and shows the empty view.
        waitUntil(() -> {
            layout(collect);
            return collect.findViewById(R.id.nodata_title_tv) != null;
        });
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
