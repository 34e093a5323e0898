/*
 * Handles phone-and-password sign-in, then signs the same phone number into the EMClient chat
 * service before opening HomeActivity. A click on the login button checks the two fields, posts
 * the login request and shows a progress bar. The server's answer comes back through onSuccess or
 * onFailure, keyed by action id. On success the account is saved and the chat login starts, and
 * HomeActivity opens whether that chat login succeeds or fails. The register and forgot-password
 * screens are started with request code 1, so the phone and password they return can prefill the
 * form.
 */
package com.lordator.actor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.plus.RequestParams;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lordator.actor.R;
import com.lordator.actor.common.AppContext;
import com.lordator.actor.common.constant.AppConfig;
import com.lordator.actor.common.utils.CommUtils;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;

/**
 * login
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.register_tv)
	TextView registerTv;
	@Bind(R.id.forget_tv)
	TextView forgetTv;
	@Bind(R.id.login_btn)
	Button loginBtn;
	@Bind(R.id.phone_edt)
	EditText phoneEdt;
	@Bind(R.id.password_edt)
	EditText passwordEdt;
	@Bind(R.id.register_back)
	ImageView backIv;

	@Override
	protected int initLayout() {
		return R.layout.activity_login;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// Registers this activity as click listener for four of the bound views, which must
		// already be set when this runs; the two edit texts get no listener.
		initClick();
		phoneEdt.setHintTextColor(getResources().getColor(R.color.hint));
		passwordEdt.setHintTextColor(getResources().getColor(R.color.hint));

	}

	@Override
	public void onSuccess(Object result, int actionId) {
		super.onSuccess(result, actionId);
		switch (actionId) {
			case AppConfig.POST_LOGIN_ID:

				// The progress bar shown at login stays up here and is only hidden once the chat
				// login callback fires; the chat login uses the typed phone number, not a value
				// from data.
				AccountData data = ((AccountData)result);
				PersistentUtil.saveLoginData(this,data);
				emClientLogin(phoneEdt.getText().toString(),"111111");
				break;
		}

	}

	@Override
	public void onFailure(int errorCode, String errorMsg, int actionId) {
		super.onFailure(errorCode, errorMsg, actionId);
		hideProgressBar();
		// Only error code 20000 gets a message (wrong username or password); every other failure
		// just hides the progress bar.
		if (errorCode == 20000) {
			ViewUtils.showShortToast("用户名或密码错误");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.register_back:
				CommUtils.hideSoftKeyboard(this);
				finish();
				break;
			case R.id.forget_tv:
				Intent forgetIntent = new Intent(this,
						ForgetPasswordActivity.class);
				// Request code 1 is shared with the register screen, and onActivityResult handles
				// both alike.
				startActivityForResult(forgetIntent, 1);
				break;
			case R.id.register_tv:
				Intent registerIntent = new Intent(this,
						RegisterActivity.class);
				startActivityForResult(registerIntent, 1);
				break;
			case R.id.login_btn:
				// These are length checks only, so whitespace counts as input; phone is checked
				// first, so with both fields empty only the phone prompt shows.
				if (phoneEdt.getText().toString().length() == 0) {
					ViewUtils.showShortToast("请输入手机号");
				} else if (passwordEdt.getText().toString().length() == 0) {
					ViewUtils.showShortToast("请输入密码");
				} else {
					RequestParams params = new RequestParams();
					params.put("logonName", phoneEdt.getText().toString());
					params.put("logonType", "1");
					params.put("logonPasswd", passwordEdt.getText().toString());
					params.put("deviceToken", AppContext.UMToken);
					SendManage.postLogin(params, this);
					showProgressBar("", true, true);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so RegisterActivity's setResult(0, intent) still fills the
		// form; a screen that closes without a result intent leaves the fields as they were.
		if (requestCode == 1) {
			if (data != null) {
				phoneEdt.setText(data.getStringExtra("phone"));
				passwordEdt.setText(data.getStringExtra("password"));
			}
		}
	}

	/**
	 * init the click
	 */
	private void initClick() {
		registerTv.setOnClickListener(this);
		forgetTv.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		backIv.setOnClickListener(this);
	}

	public void emClientLogin(String userName, String password){
		EMClient.getInstance().login(userName, password, new EMCallBack() {

			@Override
			public void onSuccess() {
				// Loads the local conversations and groups and registers the message listener
				// before the home screen opens.
				EMClient.getInstance().chatManager().loadAllConversations();
				EMClient.getInstance().groupManager().loadAllGroups();
				Log.v("sohot","环信登录成功");
				ViewUtils.registerMessageListener();
				Intent mainIntent = new Intent(LoginActivity.this,HomeActivity.class);
				startActivity(mainIntent);
				hideProgressBar();
				finish();

				runOnUiThread(new Runnable() {
					public void run() {
						hideProgressBar();
					}
				});


			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(final int code, final String message) {
				Log.v("sohot","环信登录失败--code："+code+"--error:"+message);
				// A failed chat login still opens HomeActivity, so entering the app never depends
				// on the chat service.
				Intent mainIntent = new Intent(LoginActivity.this,HomeActivity.class);
				startActivity(mainIntent);
				hideProgressBar();
				finish();
				runOnUiThread(new Runnable() {
					public void run() {
					}
				});
			}
		});
	}
}
