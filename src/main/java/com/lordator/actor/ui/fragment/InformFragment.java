package com.lordator.actor.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.plus.RequestParams;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.CommUtils;
import com.lordator.actor.entity.MessageNumberData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseFragment;
import com.lordator.actor.ui.activity.home.AnswerMyActivity;
import com.lordator.actor.ui.activity.home.FingerMyActivity;
import com.lordator.actor.ui.activity.home.SystemInformActivity;

/**
 * Shows unread counts for three notification categories. The counts are refetched on every resume,
 * so coming back from a category screen updates them.
 */
public class InformFragment extends BaseFragment implements View.OnClickListener {
	private TextView mSystemTv;
	private LinearLayout mSystemLl;
	private TextView mFingerTv;
	private LinearLayout mFingerLl;
	private TextView mAnswerTv;
	private LinearLayout mAnswerLl;

	@Override
	protected int initLayout() {
		return R.layout.fragment_inform;
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		boundId(view);
		setOnClickListener();

	}

	/**
	 * 获取站内信数量
	 */
	private void getMessageNumber() {
		RequestParams params = new RequestParams();
		SendManage.postGetMessageNumber(params, this);
	}

	/**
	 * This fragment sends only one request, so every success is treated as MessageNumberData
	 * without checking actionId.
	 */
	@Override
	public void onSuccess(Object result, int actionId) {
		super.onSuccess(result, actionId);
		MessageNumberData data = (MessageNumberData) result;
		int systemNum = data.getSystemNuberInteger();
		int fingerNum = data.getTomyNumber();
		int answerNum = data.getReviewCount();
		// CommUtils.getCharNum writes each count into its badge view.
		CommUtils.getCharNum(systemNum, mSystemTv);
		CommUtils.getCharNum(fingerNum, mFingerTv);
		CommUtils.getCharNum(answerNum, mAnswerTv);
	}

	@Override
	public void onFailure(int errorCode, String errorMsg, int actionId) {
		// On failure, the badges keep whatever values they had before.
		super.onFailure(errorCode, errorMsg, actionId);
	}

	/**
	 * bound各种控件id
	 */
	private void boundId(View view) {
		mSystemLl = (LinearLayout) view.findViewById(R.id.system_ll);
		mSystemTv = (TextView) view.findViewById(R.id.system_tv);
		mFingerLl = (LinearLayout) view.findViewById(R.id.finger_ll);
		mFingerTv = (TextView) view.findViewById(R.id.finger_tv);
		mAnswerLl = (LinearLayout) view.findViewById(R.id.answer_ll);
		mAnswerTv = (TextView) view.findViewById(R.id.answer_tv);
	}

	/**
	 * 设置监听事件
	 */
	private void setOnClickListener() {
		mSystemLl.setOnClickListener(this);
		mFingerLl.setOnClickListener(this);
		mAnswerLl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.system_ll:
			// 系统通知
			Intent intent = new Intent(getActivity(), SystemInformActivity.class);
			startActivity(intent);
			break;
		case R.id.finger_ll:
			// 点赞、翻牌
			Intent finger = new Intent(getActivity(), FingerMyActivity.class);
			startActivity(finger);
			break;
		case R.id.answer_ll:
			// 回复
			Intent answer = new Intent(getActivity(), AnswerMyActivity.class);
			startActivity(answer);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches the counts each time the fragment becomes visible again.
		getMessageNumber();
	}

}
