/*
 * Shows a full-screen, semi-transparent share sheet whose collect item changes its icon and label
 * according to the flag passed in. A flag of "1" or "0" picks one of the two looks. Any other
 * value, null included, keeps the layout's defaults, and because equals is called on the literals,
 * a null flag does not throw. The constructor configures the window, finds and wires the views,
 * and then hides the friend_ll, wechat_ll and microblog_ll items. onClick forwards each item to
 * the matching OnSexTypeListener method and then dismisses.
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
import android.widget.TextView;

import com.lordator.actor.R;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
	public LinearLayout friendLl;
	public LinearLayout weixinLl;
	public LinearLayout weiboLl;
	public LinearLayout collectLl;
	public LinearLayout li;


	private ImageView collectIv;
	private TextView collectTv;

	@SuppressWarnings("deprecation")
	public SharePopupWindow(Context context, String flag) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_share, null);

		setContentView(view);
		// Background alpha 150 out of 255 makes the sheet partly transparent. This needs a
		// background on the layout root.
		view.getBackground().setAlpha(150);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		// On older platform releases, outside-touch dismissal depends on the non-null background
		// set next.
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(R.style.popupAnimation);
		initView(view);
		setListener();

		// These items are hidden after setListener, so they keep their click listeners, but GONE
		// views receive no taps. Making them visible again would bring the friend, weixin and
		// weibo callbacks back into use.
		friendLl.setVisibility(View.GONE);
		weixinLl.setVisibility(View.GONE);
		weiboLl.setVisibility(View.GONE);

		// "1": already collected, "0": not collected
		if ("1".equals(flag)) {
			collectIv.setImageResource(R.mipmap.ic_collect_success);
			collectTv.setText("取消收藏");
		} else if ("0".equals(flag)) {
			collectIv.setImageResource(R.mipmap.ic_collect);
			collectTv.setText("收藏");
		}

	}

	private void initView(View view) {
		li = (LinearLayout)view.findViewById(R.id.popup_linear);
		friendLl = (LinearLayout) view.findViewById(R.id.friend_ll);
		weixinLl = (LinearLayout) view.findViewById(R.id.wechat_ll);
		weiboLl = (LinearLayout) view.findViewById(R.id.microblog_ll);
		collectLl = (LinearLayout) view.findViewById(R.id.collect_ll);
		collectIv = (ImageView) view.findViewById(R.id.collect_iv);
		collectTv = (TextView) view.findViewById(R.id.collect_tv);

	}

	private void setListener() {
		li.setOnClickListener(this);
		friendLl.setOnClickListener(this);
		weixinLl.setOnClickListener(this);
		weiboLl.setOnClickListener(this);
		collectLl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every forwarding case calls onShareTypeListener without a null check, so
		// setOnShareTypeListener must be called before collect can be tapped. The listener runs
		// before the popup closes.
		switch (v.getId()) {
			case R.id.popup_linear:
				dismiss();
				break;
			case R.id.friend_ll:
				onShareTypeListener.friend();
				dismiss();
				break;
			case R.id.microblog_ll:
				onShareTypeListener.weibo();
				dismiss();
				break;
			case R.id.wechat_ll:
				onShareTypeListener.weixin();
				dismiss();
				break;
			case R.id.collect_ll:
				onShareTypeListener.collect();
				dismiss();
				break;
		}
	}

	public interface OnSexTypeListener {
		void weixin();

		void weibo();

		void friend();

		void collect();
	}

	public OnSexTypeListener onShareTypeListener;

	public void setOnShareTypeListener(OnSexTypeListener onShareTypeListener) {
		this.onShareTypeListener = onShareTypeListener;
	}
}
