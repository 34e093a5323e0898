/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.listener): a touch
   listener for a RecyclerView with a BaseQuickAdapter that turns a tap into an item click, or into a
   child click when it lands on a child registered with BaseViewHolder.addOnClickListener. */
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView mRecyclerView;
    private GestureDetector mGestureDetector;

    /** A tap on the row outside any registered child; position is the data index. */
    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    /** A tap on a registered, visible child; view is that child. */
    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mGestureDetector == null || mRecyclerView != rv) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    onTap(ev.getX(), ev.getY());
                    return false;
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        // Only watches: the rows and the RecyclerView still get every event.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void onTap(float x, float y) {
        View row = mRecyclerView.findChildViewUnder(x, y);
        if (row == null || !(mRecyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(row);
        int position = holder.getAdapterPosition();
        // The empty-view row is no data row.
        if (!(holder instanceof BaseViewHolder) || position < 0 || position >= adapter.getData().size()) {
            return;
        }
        View child = findClickedChild((BaseViewHolder) holder, row, x, y);
        if (child != null) {
            onItemChildClick(adapter, child, position);
        } else {
            onItemClick(adapter, row, position);
        }
    }

    /** The innermost registered, visible child under the point, or null. */
    private View findClickedChild(BaseViewHolder holder, View row, float x, float y) {
        View found = null;
        int foundArea = Integer.MAX_VALUE;
        Rect rect = new Rect();
        for (int id : holder.getChildClickViewIds()) {
            View view = holder.getView(id);
            if (view == null || view == row || !isVisibleIn(view, row)) {
                continue;
            }
            rect.set(0, 0, view.getWidth(), view.getHeight());
            mRecyclerView.offsetDescendantRectToMyCoords(view, rect);
            int area = view.getWidth() * view.getHeight();
            if (rect.contains((int) x, (int) y) && area < foundArea) {
                found = view;
                foundArea = area;
            }
        }
        return found;
    }

    private static boolean isVisibleIn(View view, View row) {
        for (View v = view; v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }
}
