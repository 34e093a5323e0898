/*
 * Shows a full-screen, semi-transparent chooser with two options and a close icon, and reports the
 * picked option through OnSeekTypeListener. The constructor configures the window, initView finds
 * the three views, and setListener routes their clicks to onClick. onClick calls onResource or
 * onConsensus and then dismisses. The listener can only be set through setOnSeekTypeListener,
 * which must happen before either option is tapped.
 */
package com.lordator.actor.ui.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lordator.actor.R;

public class SeekPopup extends PopupWindow implements View.OnClickListener {

    private LinearLayout resourceLl;
    private LinearLayout consensusLl;
    private ImageView closeIv;

    @SuppressWarnings("deprecation")
    public SeekPopup(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_seek, null);
        // 设置弹出窗体的View
        setContentView(view);

        // Sets the layout root's background to alpha 150 out of 255. The root must declare a
        // background, or getBackground() returns null.
        view.getBackground().setAlpha(150);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // On older platform releases, outside-touch dismissal relies on the non-null background
        // set just below.
        setOutsideTouchable(true);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new BitmapDrawable());
        // initView must come first, because setListener uses the views it stores.
        initView(view);
        setListener();
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.popupAnimation);
    }

    private void initView(View view) {
        resourceLl = (LinearLayout) view.findViewById(R.id.resource_ll);
        consensusLl = (LinearLayout) view.findViewById(R.id.consensus_ll);
        closeIv = (ImageView) view.findViewById(R.id.close_iv);

    }

    private void setListener() {
        resourceLl.setOnClickListener(this);
        consensusLl.setOnClickListener(this);
        closeIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // In each option case the listener runs before dismiss, so isShowing() is still true
        // during the callback. The close icon only dismisses.
        switch (v.getId()) {
            case R.id.resource_ll:
                // Requires a listener set through setOnSeekTypeListener; this call has no null
                // check.
                onSeekTypeListener.onResource();
                dismiss();
                break;
            case R.id.consensus_ll:
                onSeekTypeListener.onConsensus();
                dismiss();
                break;
            case R.id.close_iv:
                dismiss();
                break;
        }
    }

    public interface OnSeekTypeListener {
        void onResource();

        void onConsensus();
    }

    private OnSeekTypeListener onSeekTypeListener;

    public void setOnSeekTypeListener(OnSeekTypeListener onSeekTypeListener) {
        this.onSeekTypeListener = onSeekTypeListener;
    }
}
