/*
 * Lets a user reset a forgotten password with a phone number and a verification code. Clicks on
 * the back, get-code and confirm buttons all go through onClick. onClick checks the inputs and
 * posts a request through SendManage, with this activity as the callback. onSuccess then branches
 * on the action id. A successful code request starts a 60-step countdown on the get-code button. A
 * successful reset returns the phone and new password to the caller through setResult, then
 * finishes.
 */
package com.lordator.actor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
 * 忘记密码 界面
 */

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These fields are set from these ids by ForgetPasswordActivity$$ViewBinder and nulled again
     * by its unbind.
     */
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.back_iv)
    ImageView backImg;
    @Bind(R.id.phone_edt)
    EditText phoneEdt;
    /**
     * Holds the new password; newPasswordEdt holds its repeat.
     */
    @Bind(R.id.new_password)
    EditText passwordEdt;
    @Bind(R.id.code_edt)
    EditText codeEdt;
    @Bind(R.id.new_password_edt)
    EditText newPasswordEdt;
    @Bind(R.id.get_code_btn)
    Button getCodeBtn;
    @Bind(R.id.ok_btn)
    Button okBtn;
    /**
     * 倒计时控件
     */
    private CountDownUtil countDownUtil;

    @Override
    protected int initLayout() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The listeners are wired before the title is set, so all three buttons go to onClick from
        // the first frame.
        initClick();

        titleTv.setText(R.string.forget_password);
        CommUtils.showSoftKeyboard(backImg);

    }

    /**
     * 设置点击事件
     *
     */
    private void initClick() {
        backImg.setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
    }

    @Override
    public void onSuccess(Object result, int actionId) {
        // The progress bar shown when either request was sent is hidden here, whichever action
        // succeeded.
        super.onSuccess(result, actionId);
        hideProgressBar();
        switch (actionId) {
            case AppConfig.POST_GET_CODE_ID: // 获取验证码
                ViewUtils.showShortToast(getString(R.string.send_success));
                // A new countdown object is made for each successful code request: 60 with a step
                // of 1, described here as one minute at one-second intervals.
                countDownUtil = new CountDownUtil(getCodeBtn, 60, 1);// 开始一分钟倒计时 时间间隔1s
                countDownUtil.start();
                break;
            case AppConfig.POST_FORGETPASSWORD_ID: // 忘记密码
                Intent intent = new Intent();
                intent.putExtra("phone", phoneEdt.getText().toString());
                intent.putExtra("password", passwordEdt.getText().toString());
                // Result code 0 with the "phone" and "password" extras lets the launching activity
                // read both values back in onActivityResult.
                setResult(0, intent);
                finish();
                // The toast still shows because finish only schedules the close; it does not end
                // this method.
                ViewUtils.showShortToast(getString(R.string.update_success));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:

                CommUtils.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.get_code_btn:  //获取验证码
                // A blank phone stops here with a toast, and no code request is sent.
                if (StringUtils.isBlank(phoneEdt.getText().toString())) {
                    ViewUtils.showShortToast(getString(R.string.input_phone_no));
                    return;
                }
                RequestParams requestParams = new RequestParams();
                requestParams.put("tel", phoneEdt.getText().toString());
                requestParams.put("type", "2");
                SendManage.getCode(requestParams, this);
                showProgressBar("", true, true);
                break;
            case R.id.ok_btn: //确定
                // The checks run in the order phone, code, password, match; the first one that
                // fails shows its toast and returns without sending anything.
                if (StringUtils.isBlank(phoneEdt.getText().toString())) {
                    ViewUtils.showShortToast(getString(R.string.input_phone_no));
                    return;
                }
                if (StringUtils.isBlank(codeEdt.getText().toString())) {
                    ViewUtils.showShortToast(getString(R.string.input_code_no));
                    return;
                }
                if (StringUtils.isBlank(passwordEdt.getText().toString())) {
                    ViewUtils.showShortToast("请输入密码");
                    return;
                }
                // An exact, case-sensitive comparison; only a non-blank password reaches it, so a
                // blank repeat fails here as a mismatch.
                if (!passwordEdt.getText().toString().equals(newPasswordEdt.getText().toString())) {
                    ViewUtils.showShortToast(getString(R.string.difference_password));
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("tel", phoneEdt.getText().toString());
                params.put("passWord", passwordEdt.getText().toString());
                params.put("verificationCode", codeEdt.getText().toString());
                // Sends the phone, the new password and the code under the server's parameter
                // names; the outcome comes back in onSuccess as POST_FORGETPASSWORD_ID.
                SendManage.forgetPassword(params, this);
                showProgressBar("", false, false);
                break;
            default:
                break;
        }

    }


}
