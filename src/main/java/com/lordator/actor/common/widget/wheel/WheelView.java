/*
 * Renders a vertical picker that draws the adapter's items as rows around the current one and
 * moves the current index by whole rows as the finger drags. Both callers and onTouchEvent change
 * the index through setCurrentItem, which wraps or rejects out-of-range values and tells every
 * added listener. Row height comes from the shared static TEXT_SIZE, so measuring, drawing and
 * dragging all read the same value.
 */
package com.lordator.actor.common.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: shows the adapter's items around the current one, the current one in the
 * middle. Dragging up or down by one row height moves the current item by one.
 */
public class WheelView extends View {
    /** Text size in pixels, set by the host before showing. */
    public static int TEXT_SIZE = 24;

    private WheelAdapter mAdapter;
    private int mVisibleItems = 3;
    private boolean mCyclic;
    private int mCurrentItem;
    private float mLastY;
    private final List<OnWheelChangedListener> mListeners = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // A new adapter always starts at item 0, and the listeners are not told.
        mCurrentItem = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        // Listeners accumulate rather than replace; adding the same one twice makes it run twice.
        mListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        if (mCyclic) {
            // The double modulo wraps negatives too: with 5 items, -1 becomes 4 and 7 becomes 2.
            index = (index % count + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        // Listeners hear only real changes, with the previous and the new index.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            invalidate();
            for (OnWheelChangedListener listener : mListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int getItemHeight() {
        // With the default 24 a row is 48 pixels, so three visible items measure 144 plus padding.
        return TEXT_SIZE * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        mPaint.setTextSize(TEXT_SIZE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        float baseline = -(mPaint.descent() + mPaint.ascent()) / 2;
        // An even count still draws rows from -half to half, so 4 visible items draw 5 rows.
        int half = mVisibleItems / 2;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = mAdapter.getItem(index);
            if (text == null) {
                continue;
            }
            // The middle row (i == 0) gets its own colour to mark the current item.
            mPaint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight + baseline, mPaint);
        }
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        // The two lines frame the middle row, half a row above and below the centre.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Returning true on down is what makes the view receive the move events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                // The cast truncates toward zero: a 100-pixel drag with 48-pixel rows is 2 steps,
                // and a -50 drag is -1.
                int steps = (int) (dy / getItemHeight());
                if (steps != 0) {
                    // Dragging down shows earlier items.
                    setCurrentItem(mCurrentItem - steps);
                    // mLastY moves by whole rows only, so the 4 pixels left over from a 100-pixel
                    // drag count toward the next step. It moves even when a non-cyclic wheel
                    // refuses the new index at its end.
                    mLastY += steps * getItemHeight();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
