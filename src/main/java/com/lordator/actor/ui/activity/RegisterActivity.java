/*
 * Collects phone, SMS code, password and an optional invitation code, and registers a new account.
 * The get-code button sends a code request for the typed phone and starts a button countdown once
 * that request succeeds; the register button posts the form. Both requests share the progress bar,
 * which every result hides. Their failures are mapped from server error codes to toasts per action
 * id. A successful registration hands the phone and password back to the caller in the result
 * intent and closes the screen.
 */
package com.lordator.actor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.android.volley.plus.RequestParams;
import com.lordator.actor.R;
import com.lordator.actor.common.constant.AppConfig;
import com.lordator.actor.common.utils.CommUtils;
import com.lordator.actor.common.utils.CountDownUtil;
import com.lordator.actor.common.utils.StringUtils;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;

/**
 * register
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.register_back)
	ImageView registerIv;
	@Bind(R.id.get_code)
	Button getCodeBtn;
	@Bind(R.id.code_edt)
	EditText codeEdt;
	@Bind(R.id.phone_edt)
	EditText phoneEdt;
	@Bind(R.id.register_btn)
	Button registerBtn;
	@Bind(R.id.password_edt)
	EditText passwordEdt;
	@Bind(R.id.follow_edt)
	EditText followEdt;
	@Bind(R.id.user_agreement)
	LinearLayout userLayout;
	/**
	 * Created anew on each successful code request to drive getCodeBtn's countdown.
	 */
	private CountDownUtil countDownUtil;

	@Override
	protected int initLayout() {
		return R.layout.activity_register;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initClick();
		CommUtils.showSoftKeyboard(registerIv);
	}

	@Override
	public void onSuccess(Object result, int actionId) {
		super.onSuccess(result, actionId);
		hideProgressBar();
		switch (actionId) {
			case AppConfig.POST_GET_CODE_ID:
				ViewUtils.showShortToast(getString(R.string.send_success));
				// The countdown is built from getCodeBtn with 60 and 1 and only starts after the
				// server accepts the request, so a failed send starts no countdown.
				countDownUtil = new CountDownUtil(getCodeBtn, 60, 1);
				countDownUtil.start();
				break;
			case AppConfig.POST_REGISTER_ID:
				Intent intent = new Intent();
				intent.putExtra("phone", phoneEdt.getText().toString());
				intent.putExtra("password", passwordEdt.getText().toString());
				// Result code 0 with phone and password extras; LoginActivity fills its form from
				// these under request code 1.
				setResult(0, intent);
				finish();
				ViewUtils.showShortToast(getString(R.string.register_success));
				break;
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg, int actionId) {
		super.onFailure(errorCode, errorMsg, actionId);
		hideProgressBar();
		switch (actionId) {
			case AppConfig.POST_GET_CODE_ID:
				// Get-code failures: 20111 bad phone format, 10014 one code per minute, 10015
				// three per day, 20100 user already exists; any other code shows send_fail.
				if (errorCode == 20111){
					ViewUtils.showShortToast("手机号格式不正确");
				}else
					if (errorCode == 10014){
						ViewUtils.showShortToast("同一手机号验证码一分钟之内只能发送一个");
					}else if (errorCode == 10015){
						ViewUtils.showShortToast("同一手机号验证码一天之内只能发三个");
					}
					else if (errorCode == 20100){
					ViewUtils.showShortToast("用户已存在");
				}else
					ViewUtils.showShortToast(R.string.send_fail);

				break;
			case AppConfig.POST_REGISTER_ID:
				// Register failures: 20111 bad phone format, 20108 phone already registered, 20101
				// wrong code; any other code shows register_fail.
				if (errorCode == 20111){
					ViewUtils.showShortToast("手机号格式不正确");
				}else
					if (errorCode == 20108){
						ViewUtils.showShortToast("手机号已被注册");
					}else if (errorCode == 20101){
					ViewUtils.showShortToast("验证码错误");
				}else
					ViewUtils.showShortToast(R.string.register_fail);
				break;
		}
	}

	/**
	 * init the click
	 */
	private void initClick() {
		getCodeBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		registerIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.register_back:
				CommUtils.hideSoftKeyboard(this);
				finish();
				break;
			case R.id.get_code:
				// Returns before any request or progress bar is shown when the phone field is
				// blank.
				if (StringUtils.isBlank(phoneEdt.getText().toString())) {
					ViewUtils.showShortToast(getString(R.string.input_phone_no));
					return;
				}
				RequestParams codeParams = new RequestParams();
				codeParams.put("tel", phoneEdt.getText().toString());
				codeParams.put("type", "1");
				SendManage.getCode(codeParams, this);
				showProgressBar("", true, true);
				break;
			case R.id.register_btn:
				// No field is checked here before posting; wrong or malformed input is reported
				// only through the server's error codes in onFailure.
				RequestParams params = new RequestParams();
				params.put("tel", phoneEdt.getText().toString());
				params.put("verificationCode", codeEdt.getText().toString());
				params.put("logonPasswd", passwordEdt.getText().toString());
				// invitationCode is left out entirely, not sent empty, when the field is blank.
				if (!StringUtils.isBlank(followEdt.getText().toString())) {
					params.put("invitationCode", followEdt.getText().toString());
				}
				SendManage.register(params, this);
				showProgressBar("", true, true);
				break;
			case R.id.user_agreement:
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("url", AppConfig.USER_AGREEMENT);
				intent.putExtra("where", 0);
				startActivity(intent);
				break;

		}
	}

}
