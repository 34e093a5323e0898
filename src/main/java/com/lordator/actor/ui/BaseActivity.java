/*
 * Base for the app's activities: runs a fixed setup order, handles request callbacks, owns one
 * progress dialog and shows the update download and install dialogs. Subclasses override
 * initLayout, onBeforeSetContentLayout, initView and initData. onCreate calls them after setting
 * the content view, taking shared objects from AppContext, registering with EventBus, binding
 * views and adding the activity to AppManager, and onDestroy undoes those registrations. Every
 * request callback hides the progress dialog. A failure with the other-login code clears the saved
 * login data and opens the login screen.
 */
package com.lordator.actor.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.android.volley.plus.DownloadsManager;
import com.lordator.actor.R;
import com.lordator.actor.common.AppContext;
import com.lordator.actor.common.AppManager;
import com.lordator.actor.common.constant.AppErrorCode;
import com.lordator.actor.common.utils.PackUtils;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.model.ReqListener;
import com.lordator.actor.ui.activity.LoginActivity;
import com.lordator.actor.ui.dialog.AlertDialog;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;

import org.simple.eventbus.EventBus;


public class BaseActivity extends AutoLayoutActivity implements ReqListener {

    protected final String TAG = getClass().getSimpleName();
    protected LayoutInflater mInflater;
    protected SharedPreferences mSharePref;
    protected Context mContext;
    private Dialog mProgressDialog;
    protected ConnectivityManager mConnectManager;
    protected PackUtils mExitTip;

    public AlertDialog mTipProgressDialog;
    /**
     * Consumes only the first back-key press (repeat count 0), so back cannot dismiss the dialog;
     * other keys are passed on.
     */
    public DialogInterface.OnKeyListener mKeyDialogListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBeforeSetContentLayout();
        // initLayout is called twice, so it must return the same id each time; returning 0 skips
        // setContentView, leaving the subclass to set its own content.
        if (initLayout() != 0) {
            setContentView(initLayout());
        }
        mInflater = getLayoutInflater();
        mContext = AppContext.getInstance().getContext();
        mSharePref = AppContext.getInstance().getSharePref();
        mConnectManager = AppContext.getInstance().getConnectManager();
        EventBus.getDefault().register(this);

        // Binding needs the content view already set, and it runs before initView so bound fields
        // are non-null there.
        ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);

        initView(savedInstanceState);
        initData();
    }

    protected int initLayout() {
        return 0;
    }

    protected void onBeforeSetContentLayout() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    @Override
    public void onSuccess(Object result, int actionId) {
        hideProgressBar();
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        hideProgressBar();

        // A freshly constructed AccountData overwrites the stored login before LoginActivity is
        // started; this activity itself is not finished.
        if (errorCode == AppErrorCode.other_login) {
            AccountData accountData = new AccountData();
            PersistentUtil.saveLoginData(this, accountData);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);

            ViewUtils.showShortToast("您已在别的地方登录，请重新登录");
        } else {
            ViewUtils.showShortToast(R.string.server_error);
        }
    }

    protected View inflateView(int resId) {
        return mInflater.inflate(resId, null);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before teardown so it does not outlive this activity's window.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        AppManager.getInstance().removeActivity(this);
        // super.onDestroy runs last, after the EventBus, view binding and AppManager registrations
        // are released.
        super.onDestroy();
    }

    /**
     * Shows the message from a string resource, with cancelable and transparent both true.
     */
    protected void showProgressBar(int messageId) {
        String message = getString(messageId);
        showProgressBar(message, true, true);
    }

    protected void showProgressBar(String messageStr, boolean isCancel, boolean isTransparent) {
        // Only the most recent dialog is kept, so an earlier one still showing is dismissed first.
        hideProgressBar();
        mProgressDialog = ViewUtils.showProgressDialog(this, isCancel, isTransparent, messageStr);
        mProgressDialog.show();
    }

    /**
     * Only dismisses; the reference is kept until the next showProgressBar replaces it or
     * onDestroy clears it.
     */
    protected void hideProgressBar() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public final void bindDoubleClickExit() {
        // Creates the double-click exit helper and keeps it in mExitTip.
        mExitTip = new PackUtils(this);
    }

    /**
     * Shows the download-progress dialog; back is blocked and touching outside does not cancel it.
     */
    public void downloadProgress(final boolean updataFlag) {
        mTipProgressDialog = new AlertDialog(this, 1);
        mTipProgressDialog.setOnKeyListener(mKeyDialogListener);
        mTipProgressDialog.setTitleText(getResources().getString(R.string.updating_now));
        mTipProgressDialog.setDoneText(getResources().getString(R.string.cancel_updating));
        mTipProgressDialog.setCanceledOnTouchOutside(false);
        mTipProgressDialog.setOnOneButtonDialogListener(new AlertDialog.OnOneButtonDialogListener() {

            @Override
            public void onPositiveButton() {
                // The cancel button removes the download in both cases; when the flag is true it
                // also exits the app, otherwise it only closes the dialog.
                if (updataFlag) {
                    DownloadsManager.getInstance().removeUpLoad();
                    AppManager.getInstance().exitApp();

                } else {
                    DownloadsManager.getInstance().removeUpLoad();
                    mTipProgressDialog.dismiss();
                }
            }
        });
        mTipProgressDialog.show();
    }

    /**
     * When updatedFlag is true, back is blocked, the dialog cannot be cancelled, and the negative
     * button reads exit and quits the app. When it is false, the dialog can be cancelled and the
     * negative callback takes no action.
     */
    public void doInstall(final String fileName, final boolean updatedFlag) {
        AlertDialog mAlertDialog = new AlertDialog(this);
        if (updatedFlag) {
            mAlertDialog.setOnKeyListener(mKeyDialogListener);
        }
        mAlertDialog.setTitleText(getResources().getString(R.string.tips));
        mAlertDialog.setMessageText(getResources().getString(R.string.install_now));

        mAlertDialog.setPositiveText(getResources().getString(R.string.install));

        mAlertDialog.setCanceledOnTouchOutside(updatedFlag ? false : true);
        mAlertDialog.setCancelable(updatedFlag ? false : true);

        mAlertDialog.setOnDialogListener(new AlertDialog.OnDialogListener() {

            @Override
            public void onPositiveButton() {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Hands the downloaded file to the system package installer through a file Uri
                // with the APK MIME type.
                i.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
                startActivity(i);
            }

            @Override
            public void onNegativeButton() {
                if (updatedFlag) {
                    AppManager.getInstance().exitApp();
                }
            }
        });
        if (updatedFlag) {
            mAlertDialog.setNegativeText(getResources().getString(R.string.exit));
        } else {
            mAlertDialog.setNegativeText(getResources().getString(R.string.show_me_next));
        }
        mAlertDialog.show();
    }
}
