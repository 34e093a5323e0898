/*
 * Draws a horizontal progress track: a thick line up to the current progress, the whole-number
 * percentage right after it, and a thin line for the rest. setProgress clamps the value, redraws
 * and reports it to the single optional listener. The maximum stays at its initial 100, since
 * nothing here changes it.
 */
package com.lordator.actor.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with the percentage written after the reached part.
 */
public class NumberProgressBar extends View {
    private int mMax = 100;
    private int mProgress;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnProgressBarListener mListener;

    public interface OnProgressBarListener {
        void onProgressChange(int current, int max);
    }

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes scale with screen density, so at density 3 the strokes are 6 and 3 pixels and the
        // text is 36 pixels.
        float density = getResources().getDisplayMetrics().density;
        mReachedPaint.setColor(Color.parseColor("#E8413B"));
        mReachedPaint.setStrokeWidth(2 * density);
        mUnreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        mUnreachedPaint.setStrokeWidth(1 * density);
        mTextPaint.setColor(Color.parseColor("#E8413B"));
        mTextPaint.setTextSize(12 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one and a half text heights plus vertical padding; width takes what the parent
        // offers.
        int height = (int) (mTextPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    public void setProgress(int progress) {
        // Clamps into 0..mMax, so 150 becomes 100 and -5 becomes 0. The listener fires on every
        // call, even when the value did not change.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
        if (mListener != null) {
            mListener.onProgressChange(mProgress, mMax);
        }
    }

    public int getProgress() {
        return mProgress;
    }

    public int getMax() {
        return mMax;
    }

    public void setOnProgressBarListener(OnProgressBarListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress * 100 / mMax + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        // The track leaves room for the text. With 300 pixels of content and 30 of text, 270
        // remain; at 50% the reached line ends at 135, the text fills 135 to 165, and the rest
        // runs to 300.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float centerY = getHeight() / 2f;
        float reachedEnd = left + width * mProgress / mMax;
        canvas.drawLine(left, centerY, reachedEnd, centerY, mReachedPaint);
        // Subtracting the mean of ascent and descent centres the text vertically on the track
        // line.
        canvas.drawText(text, reachedEnd, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        canvas.drawLine(reachedEnd + textWidth, centerY, left + width + textWidth, centerY, mUnreachedPaint);
    }
}
