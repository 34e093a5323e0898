/*
 * Shows a full-screen, semi-transparent menu with two choices and a cancel view, and reports the
 * choice through OnPicTypeListener before closing. The constructor configures the window. initView
 * then finds the views, and setListener sends every click to onClick. The popup_linear layout and
 * the cancel view only dismiss.
 */
package com.lordator.actor.ui.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordator.actor.R;

public class SexPopupWindow extends PopupWindow implements View.OnClickListener {
	public TextView mMale;
	public TextView mFemale;
	public  TextView mClance;
	public LinearLayout li;
	@SuppressWarnings("deprecation")
	public SexPopupWindow(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_get_sex, null);
		// 设置弹出窗体的View
		this.setContentView(view);

		// Alpha 150 of 255 lets content behind the layout's background show through. The root view
		// needs a background, or getBackground() returns null.
		view.getBackground().setAlpha(150);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Outside touches close the popup on older platform releases only once the non-null
		// background below is set.
		this.setOutsideTouchable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// initView runs before setListener, because setListener needs the views it fills in.
		initView(view);
		setListener();
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.popupAnimation);
	}

	private void initView(View view) {
		// These choices use the view IDs take_photo_tv and gallery_photo_tv, so mMale is the
		// take_photo_tv item and mFemale is the gallery_photo_tv item.
		mMale = (TextView) view.findViewById(R.id.take_photo_tv);
		mFemale = (TextView) view.findViewById(R.id.gallery_photo_tv);
		mClance = (TextView) view.findViewById(R.id.photo_cancle);
		li = (LinearLayout)view.findViewById(R.id.popup_linear);

	}

	private void setListener() {
		mMale.setOnClickListener(this);
		mFemale.setOnClickListener(this);
		mClance.setOnClickListener(this);
		li.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A tap on the mMale item reports through onCamera, and a tap on the mFemale item through
		// onPhoto. Neither has a null check, so a listener must be set first, and it runs before
		// dismiss.
		switch (v.getId()) {
		case R.id.popup_linear:
			dismiss();
			break;
		case R.id.take_photo_tv:
			onPicTypeListener.onCamera();
			dismiss();
			break;
		case R.id.gallery_photo_tv:
			onPicTypeListener.onPhoto();
			dismiss();
			break;
		case R.id.photo_cancle:
			dismiss();
			break;
		}
	}

	public interface OnPicTypeListener {
		void onPhoto();

		void onCamera();
	}

	public OnPicTypeListener onPicTypeListener;

	public void setOnPicTypeListener(OnPicTypeListener onPicTypeListener) {
		this.onPicTypeListener = onPicTypeListener;
	}
}
