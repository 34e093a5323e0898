/*
 * Shows a full-width picker: a wheel over a caller-supplied list of strings, with cancel and
 * confirm buttons, and it dims the host activity while it is visible. The wheel's change callback
 * records currPosition and forwards every move to onDataSelect. The confirm button reads the
 * string at currPosition, hands the index and value to onPositiveButton, and then closes.
 * setListData must be called before the popup is shown, or confirming reports nothing. The
 * Activity is kept so that showAtLocation and dismiss can change its window alpha.
 */
package com.lordator.actor.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lordator.actor.R;
import com.lordator.actor.common.widget.wheel.StringWheelAdapter;
import com.lordator.actor.common.widget.wheel.WheelView;

import java.util.List;

public class DataSelectPopup extends PopupWindow implements View.OnClickListener{

	private Activity mContext;
	
	private Button mNegativeButton;
	private Button mPositiveButton;
	private WheelView  dataWheelView;
	
	private int currPosition;
	
	private List<String> mListData;
	
	@SuppressWarnings("deprecation")
	public DataSelectPopup(Activity context) {
		super(context);
		View contentView = LayoutInflater.from(context).inflate(R.layout.popup_wheel_data, null);
		this.setContentView(contentView);
		this.mContext = context;
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
		this.setAnimationStyle(R.style.popupAnimation);
		
		initView(contentView);
		// Runs after initView because it writes into dataWheelView, which initView looks up.
		adjustView(context);
		setListener();
	}
	
	private void adjustView(Context context) {
		// For example, a screen 720 pixels wide is not within 540 but is within 800, so the wheel
		// text size becomes 40.
		int textSize = adjustFontSize(context);
		dataWheelView.TEXT_SIZE = textSize;
	}
	
	private void initView(View contentView) {
		mNegativeButton = (Button) contentView.findViewById(R.id.negative_button);
		mPositiveButton = (Button) contentView.findViewById(R.id.positive_button);
		dataWheelView = (WheelView) contentView.findViewById(R.id.data_wheelview);
	}
	
	public void setListData(List<String> mListData) {
		this.mListData = mListData;
		dataWheelView.setAdapter(new StringWheelAdapter(mListData));
		// Three rows show at once. With cyclic turned off, the wheel stops at the first and last
		// entries instead of wrapping around.
		dataWheelView.setVisibleItems(3);
		dataWheelView.setCyclic(false);
	}
	
	private void setListener() {
		dataWheelView.setOnWheelChangedListener(onDataWheelListener);
		mNegativeButton.setOnClickListener(this);
		mPositiveButton.setOnClickListener(this);
	}
	
	// dims the activity window while the popup is shown
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Only this show method applies the dimming. showAsDropDown is not overridden, so it
		// leaves the activity at full opacity.
		WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
		params.alpha = 0.5f;
		mContext.getWindow().setAttributes(params);
		super.showAtLocation(parent, gravity, x, y);
	}
	
	@Override
	public void dismiss() {
		// Cancel, confirm and PopupWindow's own outside-touch or back-key dismissal all pass
		// through this override, which restores the activity to alpha 1.
		WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
		params.alpha = 1f;
		mContext.getWindow().setAttributes(params);
		super.dismiss();
	}

	/**
	 * Returns the size for the first width threshold the screen fits under, with each bound
	 * inclusive: 240→18, 320→20, 480→24, 540→36, 800→40, and anything wider gets 55. For example,
	 * a width of 1080 returns 55.
	 */
	public static int adjustFontSize(Context context) {  
	    DisplayMetrics metrics = context.getResources().getDisplayMetrics();  
	    int screenWidth = metrics.widthPixels;  
	    if (screenWidth <= 240) return 18;  
	    if (screenWidth <= 320)  return 20;  
	    if (screenWidth <= 480)   return 24;  
	    if (screenWidth <= 540)   return 36;  
	    if (screenWidth <= 800)   return 40;  
	    return 55;  
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.positive_button:
			// currPosition stays 0 until the wheel first moves, so confirming without scrolling
			// reports the first entry. If there is no listener, or the list is unset or empty, the
			// popup simply closes.
			if (mOnDataSelectListener != null && mListData != null && mListData.size() > 0) {
				String valueStr = mListData.get(currPosition);
				mOnDataSelectListener.onPositiveButton(currPosition, valueStr);
			}
			dismiss();
			break;
		case R.id.negative_button:
			dismiss();
			break;
		}
	}
	
	private final WheelView.OnWheelChangedListener onDataWheelListener = new WheelView.OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Records the index that the confirm button later looks up in mListData.
			currPosition = newValue;
			if (mOnDataSelectListener != null) mOnDataSelectListener.onDataSelect(newValue);
		}
	};
	
	public interface OnDataSelectListener {
		public void onDataSelect(int position);
		public void onPositiveButton(int position, String valueStr);
	}
	
	private OnDataSelectListener mOnDataSelectListener;
	
	public void setOnDataSelectListener(OnDataSelectListener mOnDataSelectListener) {
		this.mOnDataSelectListener = mOnDataSelectListener;
	}
	
}
