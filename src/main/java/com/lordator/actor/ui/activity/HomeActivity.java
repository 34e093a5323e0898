/*
 * Main tabbed screen. Five bottom tabs host the app's fragments, and the middle tab opens a search
 * popup instead of a page. initData sends a version check. onSuccess compares the server's version
 * with the installed one. If the server's is newer, updateVersionOne shows a dialog whose confirm
 * button asks for storage permission under request code 1007. PermissionGen then calls
 * startUpdateDownload when access is granted, or showStorageDenied when it is refused. The
 * download reports progress to a progress dialog, and an APK is installed only when its package
 * name and signatures match this app. Back presses go first to the fragment registered through
 * setSelectedFragment.
 */
package com.lordator.actor.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import butterknife.Bind;

import com.android.volley.plus.DownloadsManager;
import com.android.volley.plus.RequestParams;
import com.lordator.actor.R;
import com.lordator.actor.common.AppContext;
import com.lordator.actor.common.AppManager;
import com.lordator.actor.common.constant.AppConfig;
import com.lordator.actor.common.utils.CommUtils;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.entity.AppmanageInfoData;
import com.lordator.actor.entity.VersionData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.BaseFragment;
import com.lordator.actor.ui.activity.home.RecreationActivity;
import com.lordator.actor.ui.activity.home.ResourceSeekActivity;
import com.lordator.actor.ui.dialog.AlertDialog;
import com.lordator.actor.ui.fragment.DiscoverFragment;
import com.lordator.actor.ui.fragment.HomeFragment;
import com.lordator.actor.ui.fragment.PersonalFragment;
import com.lordator.actor.ui.fragment.SecondFragment;
import com.lordator.actor.ui.popup.SeekPopup;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import java.util.Arrays;

public class HomeActivity extends BaseActivity implements BaseFragment.BackHandleInterface {

    @Bind(android.R.id.tabhost)
    FragmentTabHost mTabHost;
    @Bind(android.R.id.tabs)
    TabWidget mTabWidget;
    /**
     * Cached in initView; onBackPressed uses it to check and pop the back stack.
     */
    private FragmentManager mFragmentManager;
    /**
     * Gets the first chance at each back press; set through setSelectedFragment and may be null.
     */
    private BaseFragment mBaseFragment;
    /**
     * Whether the pending update is forced; later passed to downloadProgress and doInstall.
     */
    private boolean updatedFlag;
    /**
     * Download address of the newer APK, filled from the update response and read by
     * startUpdateDownload.
     */
    private String url;

    @Override
    protected int initLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mFragmentManager = getSupportFragmentManager();

        // The tab host must be set up with the fragment manager and the content id before any tab
        // is added.
        mTabHost.setup(this, mFragmentManager, android.R.id.tabcontent);

        // Tags "1" to "5" identify the tabs; getCurrentFragment looks up the current tab's
        // fragment by the same tag.
        mTabHost.addTab(buildTabSpec("1", R.drawable.tab_home),
                HomeFragment.class, null);
        mTabHost.addTab(buildTabSpec("2", R.drawable.tab_discover),
                DiscoverFragment.class, null);
        mTabHost.addTab(buildTabSpec("3", R.mipmap.tab_add),
                PersonalFragment.class, null);
        mTabHost.addTab(buildTabSpec("4", R.drawable.tab_my),
                PersonalFragment.class, null);
        mTabHost.addTab(buildTabSpec("5", R.drawable.tab_second),
                SecondFragment.class, null);

        mTabHost.setCurrentTabByTag("1");

        // 中间的标签弹出搜索选择框
        mTabHost.getTabWidget().getChildAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeekPopup seekPopup = new SeekPopup(HomeActivity.this);
                seekPopup.showAtLocation(mTabHost, Gravity.CENTER, 0, 0);
                seekPopup.setOnSeekTypeListener(new SeekPopup.OnSeekTypeListener() {
                    @Override
                    public void onResource() {
                        /**
                         * 先判断是否登录
                         */
                        if (CommUtils.getLoginState(HomeActivity.this)) {
                            // Nothing is started when getLoginState returns false.
                            startActivity(new Intent(HomeActivity.this, ResourceSeekActivity.class));
                        }

                    }

                    @Override
                    public void onConsensus() {
                        /**
                         * 先判断是否登录
                         */
                        if (CommUtils.getLoginState(HomeActivity.this)) {
                            startActivity(new Intent(HomeActivity.this, RecreationActivity.class));
                        }
                    }
                });
            }
        });

        //透明状体栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置透明状态栏
            setTranslucentStatus(true);

        }

    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent-status bit and keeps the window's other flags; the
        // change takes effect when the attributes are set back.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    @Override
    protected void initData() {
        RequestParams params = new RequestParams();
        params.put("logonType", String.valueOf(1));
        // The answer arrives in onSuccess as POST_UPDATE_ID; onFailure is empty, so a failed check
        // shows nothing to the user.
        params.put("versionCode", String.valueOf(CommUtils.getAppVersionName(this, 0)));
        //获取版本更新信息
        SendManage.postUpdate(params, this);
    }

    @Override
    public void onSuccess(Object resultData, int actionId) {
        super.onSuccess(resultData, actionId);
        switch (actionId) {
            case AppConfig.POST_UPDATE_ID: // 获取版本信息
                VersionData versionData = (VersionData) resultData;
                AppmanageInfoData appInfo = versionData.getAppmanageInfo();
                if (appInfo != null) {
                    // The download URL is SERVER_HOST followed by getAppStore. It is kept both in
                    // the field and in AppContext, and startUpdateDownload reads the field.
                    url = AppConfig.SERVER_HOST + appInfo.getAppStore();
                    AppContext.versionNum = appInfo.getVersionCode();
                    AppContext.update_url = url;
                    // A prompt appears only when the server's code is greater: server 12 against
                    // installed 11 shows the dialog, while 11 against 11 does not.
                    if (appInfo.getVersionCode() > (int) CommUtils.getAppVersionName(this, 0)) {
                        // A knowledgeContent of 1 marks the update as forced; any other value
                        // makes it optional.
                        if (appInfo.getKnowledgeContent() == 1) {
                            updatedFlag = true;
                        } else {
                            updatedFlag = false;
                        }
                        updateVersionOne(url, "", updatedFlag, this);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {

    }

    /**
     * 更新版本第一次
     *
     * @param url         下载地址
     * @param description 更新内容
     * @param updatedFlag 是否强制更新
     * @param context     申请权限的界面
     */
    public void updateVersionOne(String url, String description, final boolean updatedFlag, final Activity context) {

        // Stored in fields because the permission callback takes no arguments, yet it needs the
        // URL and the forced flag.
        this.updatedFlag = updatedFlag;
        this.url = url;
        AppContext.getInstance().setIsUpdateFlag(true);
        final AlertDialog mAlertDialog = new AlertDialog(this);
        if (updatedFlag) {
            mAlertDialog.setOnKeyListener(mKeyDialogListener);
        }
        mAlertDialog.setTitleText(getResources().getString(R.string.has_new_version));
        mAlertDialog.setMessageText("");
        mAlertDialog.setPositiveText(getResources().getString(R.string.update_now));
        // A forced update makes the dialog neither cancelable nor closable by an outside touch,
        // and adds mKeyDialogListener; an optional update allows both.
        mAlertDialog.setCanceledOnTouchOutside(!updatedFlag);
        mAlertDialog.setCancelable(updatedFlag ? false : true);

        mAlertDialog.setOnDialogListener(new AlertDialog.OnDialogListener() {
            @Override
            public void onPositiveButton() {
                mAlertDialog.dismiss();
                // Request code 1007 links this request to startUpdateDownload and
                // showStorageDenied through their annotations.
                PermissionGen.with(context)
                        .addRequestCode(1007)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request();
            }

            @Override
            public void onNegativeButton() {
                // Declining a forced update exits the whole app; declining an optional one does
                // nothing here.
                if (updatedFlag) {
                    AppManager.getInstance().exitApp();
                }
            }
        });
        if (updatedFlag) {
            mAlertDialog.setNegativeText(getResources().getString(R.string.exit));
        } else {
            mAlertDialog.setNegativeText(getResources().getString(R.string.not_now));
        }
        mAlertDialog.show();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets PermissionGen call the annotated success or fail method for
        // code 1007.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionFail(requestCode = 1007)
    public void showStorageDenied() {
        ViewUtils.showShortToast(getString(R.string.permission_write_read_external_storage)).show();
    }

    @PermissionSuccess(requestCode = 1007)
    public void startUpdateDownload() {
        // Shows the progress dialog before the download starts, and passes it the forced flag.
        downloadProgress(updatedFlag);
        DownloadsManager.getInstance().downLoadApk(mContext, url,"wts.apk", new DownloadsManager.ProgressListener() {
            @Override
            public void onProgress(long transferredBytes, long totalSize) {
                // Percent equals 100 × transferred / total: 2,500,000 of 10,000,000 bytes gives
                // 25.0, which becomes 25 when set. The dialog update goes through runOnUiThread,
                // whichever thread calls onProgress.
                final double value = (float) (100L * transferredBytes) / totalSize;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTipProgressDialog.setProgress((int) value);
                    }
                });
            }

            @Override
            public void downloadFinish(String filePath) {
                // A file that fails the signature check is never installed: the dialog is closed
                // and the update-failed toast is shown.
                if (!isSignedAsThisApp(filePath)) {
                    mTipProgressDialog.dismiss();
                    ViewUtils.showShortToast(getString(R.string.update_fail));
                    return;
                }
                doInstall(filePath, HomeActivity.this.updatedFlag);
                //安装结束关闭
                mTipProgressDialog.dismiss();
            }

            @Override
            public void downloadFailure() {
                mTipProgressDialog.dismiss();
                ViewUtils.showShortToast(getString(R.string.update_fail));
            }
        });
    }


    private boolean isSignedAsThisApp(String filePath) {
        PackageManager pm = getPackageManager();
        // Reads the downloaded APK's signatures; an unreadable file, or one with no signatures, is
        // rejected.
        PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            // Accepted only if the package name equals this app's and the signature arrays are
            // equal element by element, in the same order. NameNotFoundException counts as a
            // rejection.
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public Fragment getCurrentFragment() {
        // FragmentTabHost tags each tab's fragment with the tab's tag, so this returns the visible
        // tab's fragment, or null before it has been added.
        return getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
    }

    private TabHost.TabSpec buildTabSpec(String tag, int iconRes) {
        // Each indicator is a fresh inflation of the same layout with only its icon changed; no
        // text is set, so the tag is each tab's only identifier.
        View view = mInflater.inflate(R.layout.layout_tab_indicator_bottom, null);
        ImageView imgIcon = (ImageView) view.findViewById(R.id.tab_icon);
        imgIcon.setImageDrawable(ContextCompat.getDrawable(this, iconRes));
        return mTabHost.newTabSpec(tag).setIndicator(view);
    }

    @Override
    public void onBackPressed() {
        // A registered fragment that returns true consumes the back press. Otherwise the back
        // stack is popped, or, when it is empty, a second back within 2 s exits the app.
        if (mBaseFragment == null || !mBaseFragment.onBackPressed()) {
            if (mFragmentManager.getBackStackEntryCount() == 0) {
                CommUtils.exitBy2Click(HomeActivity.this);
            } else {
                mFragmentManager.popBackStack();
            }
        }
    }

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        // The most recent call wins; passing null sends back presses straight to the activity's
        // own stack and exit handling.
        this.mBaseFragment = selectedFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default handling tracks the back key, so its key-up reaches onBackPressed.
        return super.onKeyDown(keyCode, event);
    }


}
