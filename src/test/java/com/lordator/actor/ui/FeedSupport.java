package com.lordator.actor.ui;

import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.SendManage;

import java.lang.reflect.Field;

/** What the feed, discover, search and detail tests share: posts, rows, taps and pulls. */
public abstract class FeedSupport extends AppTestBase {

    /** A help post with a reward, as the logged-in user. */
    public static String post(String title, String reward) {
        Object reply = call(SendManage::submitHelp, params("postType", "0", "title", title,
                "content", title + "的内容说明", "answerNumber", "5", "orientationType", "0", "rewardAmount", reward));
        return ((ListData) reply).getPostList().getPostId();
    }

    /** The title shown in the row at position, after scrolling it into view; null while it isn't there. */
    public static String title(RecyclerView list, int position) {
        return text(list, position, R.id.title_tv);
    }

    /** The text of view id in the row at position, after scrolling it into view; null while it isn't there. */
    public static String text(RecyclerView list, int position, int id) {
        if (position >= list.getAdapter().getItemCount()) {
            return null;
        }
        list.scrollToPosition(position);
        idleFor(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** A finger's tap (down, up) on the middle of view, sent to the list. */
    public static void tap(RecyclerView list, View view) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        list.offsetDescendantRectToMyCoords(view, rect);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        idle();
    }

    /**
     * A pull-down on a SwipeRefreshLayout. Its refresh starts when its spinner animation ends, which
     * Robolectric never draws, so the listener the screen set is called as that end would call it.
     */
    public static void refresh(View swipeLayout) {
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(swipeLayout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idleFor(1000);
    }
}
