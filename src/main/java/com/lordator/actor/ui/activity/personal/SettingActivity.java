/*
 * Runs the settings screen: links to the contact and about screens, cache clearing and logout. The
 * logout text is shown only when the stored account has director information. Clearing and logging
 * out each ask first in a LoginOutDialog, whose negative button runs the action and whose positive
 * button only closes the dialog. Logging out is two steps: LoginOut posts the logout request, and
 * its reply in onSuccess leaves the chat session, stores an empty account and opens the login
 * screen.
 */
package com.lordator.actor.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.plus.RequestParams;
import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.lordator.actor.R;
import com.lordator.actor.common.AppContext;
import com.lordator.actor.common.DemoHelper;
import com.lordator.actor.common.net.VolleyManager;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.LoginData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.activity.LoginActivity;
import com.lordator.actor.ui.dialog.LoginOutDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.setting_main_layout)
    LinearLayout settingLayout;
    @Bind(R.id.contact_layout)
    LinearLayout contactlayout;
    @Bind(R.id.clear_layout)
    LinearLayout clearLayout;
    @Bind(R.id.login_out_tv)
    TextView loginOutTv;
    @Bind(R.id.abort_us_layout)
    LinearLayout abortLayout;

    /**
     * The title and back views are looked up with findViewById in boundId rather than bound by
     * annotation.
     */
    private TextView mTitleTv;
    private ImageView backImg;

    @Override
    protected int initLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // boundId must come first: the next line and bound() use the views it finds.
        boundId();

        mTitleTv.setText(R.string.setting);
        AccountData data = PersistentUtil.loadLoginData(this);

        LoginData directorInformation = null;
        // Either no stored account or one without director information counts as logged out and
        // hides the logout text.
        if (null != data) {
            directorInformation = data.getDirectorInformation();
        }
        if (directorInformation == null) {
            loginOutTv.setVisibility(View.GONE);
        } else {
            loginOutTv.setVisibility(View.VISIBLE);
        }
        // Listeners are attached only after the views are found; the logout text gets one even
        // while hidden.
        bound();
    }

    private void bound() {
        contactlayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        loginOutTv.setOnClickListener(this);
        abortLayout.setOnClickListener(this);
        backImg.setOnClickListener(this);
    }

    private void boundId() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        backImg = (ImageView) findViewById(R.id.back_iv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_layout:
                final LoginOutDialog alertDialog = new LoginOutDialog(this);
                alertDialog.setMessageText("确定清除缓存吗？");
                alertDialog.setTitleText("提示");
                alertDialog.setPositiveText("确定");
                alertDialog.setNegativeText("取消");
                alertDialog.setOnDialogListener(new LoginOutDialog.OnDialogListener() {
                    @Override
                    public void onPositiveButton() {
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onNegativeButton() {
                        // Glide's memory here; Volley's request cache and Glide's disk cache off
                        // the main thread, and the toast once they are empty.
                        final Glide glide = Glide.get(SettingActivity.this);
                        glide.clearMemory();
                        AppContext.getInstance().postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Both caches are cleared before the toast is posted, so the
                                // message appears only after the two have been emptied.
                                VolleyManager.getRequestQueue().getCache().clear();
                                glide.clearDiskCache();
                                // The toast is posted back through runOnUiThread because this
                                // runnable runs off the main thread.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        ViewUtils.showShortToast("清除成功");
                                    }
                                });
                            }
                        }, 0);
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
                break;
            case R.id.contact_layout:
                startActivity(new Intent(SettingActivity.this, ContactActivity.class));
                break;
            case R.id.abort_us_layout:
                startActivity(new Intent(SettingActivity.this, AbortUsActivity.class));
                break;
            case R.id.login_out_tv:
                final LoginOutDialog dialog = new LoginOutDialog(this);
                dialog.setMessageText("确定要退出吗？");
                dialog.setTitleText("提示");
                dialog.setPositiveText("确定");
                dialog.setNegativeText("取消");
                dialog.setOnDialogListener(new LoginOutDialog.OnDialogListener() {
                    @Override
                    public void onPositiveButton() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeButton() {
                        // The request is sent before the dialog is dismissed; the actual sign-out
                        // happens when the reply reaches onSuccess.
                        LoginOut();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.back_iv:
                finish();
                break;

        }
    }

    @Override
    public void onSuccess(Object result, int actionId) {
        super.onSuccess(result, actionId);
        signOut();
        AccountData data = new AccountData();
        PersistentUtil.saveLoginData(SettingActivity.this, data);
        loginOutTv.setVisibility(View.GONE);
        Intent i = new Intent(SettingActivity.this, LoginActivity.class);
        startActivity(i);
    }

    private void LoginOut() {
        // Shows progress while the request runs; the reply is delivered to onSuccess of this
        // activity.
        showProgressBar("正在退出", true, true);
        RequestParams params = new RequestParams();
        SendManage.loginOut(params, SettingActivity.this);
    }

    private void signOut() {
        // The chat logout reports back through EMCallBack; success does nothing visible, and only
        // failure shows a toast.
        DemoHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {

                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // The error toast goes through runOnUiThread so it is shown on the main thread
                // whichever thread reports the error.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(SettingActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

}
