/*
 * Shows the splash screen, fetches server paths in the background and then routes the user onward.
 * initView starts the path request and, 10 ms later, queues SPLASH_MSG_WAIT with an 800 ms delay,
 * so routing begins about 810 ms after start without waiting for the path result. Routing needs a
 * network. A saved login with director information first signs that logon name into the chat
 * client, and either outcome, like having no saved login, leads to prompt. prompt opens the guide
 * on the first launch and the advert screen afterwards, using a shared welcome flag.
 */
package com.lordator.actor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.android.volley.plus.RequestParams;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lordator.actor.R;
import com.lordator.actor.common.AppContext;
import com.lordator.actor.common.constant.AppConfig;
import com.lordator.actor.common.utils.CommUtils;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.common.widget.SharedUtils;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.VersionData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;

public class SplashActivity extends BaseActivity {
    /**
     * Application context taken from AppContext, not this activity; the handler uses it for the
     * network check and to load the saved login.
     */
    private Context mContext;
    private static final int SPLASH_MSG_WAIT = 100;
    private String path;

    private Handler handler = new Handler();
    /**
     * Created during activity construction on the main thread, so its messages are handled on the
     * main thread.
     */
    private Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SPLASH_MSG_WAIT:
                    // With no network nothing is loaded: the user is sent to wireless settings and
                    // the splash closes without routing onward.
                    if (CommUtils.isNetworkAvailable(mContext)) {

                        AccountData data = PersistentUtil.loadLoginData(mContext);
                        // Both checks are needed; a saved account without director information
                        // skips the chat login and goes straight to toMain.
                        if(data != null && data.getDirectorInformation() != null){
                            emClientLogin(data.getDirectorInformation().getLogonName(),"111111");
                        }else {
                            toMain();
                        }
                    } else {
                        ViewUtils.showShortToast(R.string.net_status_fail);
                        //启动网络设置
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mContext = AppContext.getInstance().getContext();
        // Sets the inherited mSharePref and mConnectManager fields from the AppContext singleton.
        mSharePref = AppContext.getInstance().getSharePref();
        mConnectManager = AppContext.getInstance().getConnectManager();
        // Fires before the splash wait starts; its result only saves the path and advert URL and
        // never holds up routing.
        getPath();
        // Delay example: 10 ms here plus 800 ms in initSplash, so SPLASH_MSG_WAIT arrives about
        // 810 ms after initView.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initSplash();
            }
        },10);
    }

    public void initSplash() {
        splashHandler.sendEmptyMessageDelayed(SPLASH_MSG_WAIT, 800);
    }

    private void checkAccount() {
        AccountData data =  new AccountData();

        RequestParams  params = new RequestParams();
        params.put("logonName","13800000000");
        params.put("logonPasswd", "<password>");
        params.put("logonType", "1");
        params.put("deviceToken", "111");
        params.put("versionCode","97");

        SendManage.postLogin(params,this);
    }

    private  void  getPath(){
        RequestParams params= new RequestParams();
       SendManage.postGetPath(params,this);
    }

    /**
     * 跳转到主页
     */
    private void toMain() {
        prompt();
    }


    private void prompt() {

        // The flag is false on first launch and is set to true before GuideActivity opens, so
        // every later launch takes the advert branch.
        if (SharedUtils.getWelcomeFlag(SplashActivity.this)) {
            //show advert activity

            Intent advertIntent = new Intent(SplashActivity.this, AdvertActivity.class);
            startActivity(advertIntent);
            finish();

        } else {
            //show guide activity

            SharedUtils.putWelcomeFlag(SplashActivity.this, true);

            Intent guideIntent = new Intent(SplashActivity.this,
                    GuideActivity.class);
            startActivity(guideIntent);
            finish();
        }
    }

    /**
     * em  client  login
     */
    public void emClientLogin(String userName, String password){
        EMClient.getInstance().login(userName, password, new EMCallBack() {

            @Override
            public void onSuccess() {
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().groupManager().loadAllGroups();
                Log.v("sohot","环信登录成功");
                ViewUtils.registerMessageListener();
                // Routing continues only after the chat login reports back, with success or error,
                // so a slow login lengthens the splash.
                toMain();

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
                toMain();

                runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }
        });
    }
    @Override
    public void onSuccess(Object resultData, int actionId) {
        super.onSuccess(resultData, actionId);
        switch (actionId){
            case AppConfig.POST_GET_PATH_ID:

                VersionData data = (VersionData) resultData;
                // The path is kept in the field and persisted, and the advert URL is persisted
                // with it.
                path = data.getPath();
                String adUrl = data.getAdvertpath();
                PersistentUtil.savePath(SplashActivity.this, path);
                PersistentUtil.saveAdUrl(SplashActivity.this,adUrl);
                break;
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        switch (actionId){
            case AppConfig.POST_GET_PATH_ID:
                // A failed path request only shows a toast; routing still proceeds from the
                // handler.
                ViewUtils.showShortToast("网络或服务器异常，未能获取到图片！");
                break;
        }
    }
}
