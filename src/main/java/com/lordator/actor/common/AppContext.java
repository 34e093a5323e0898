/*
 * An Application subclass that sets up app-wide services once in onCreate and exposes them through
 * a static instance. These are preferences, inflater, connectivity, the local database,
 * networking, push registration, the chat UI with a user profile provider, share settings and a
 * background HandlerThread used by postRunnable. It also stores screen metrics in static fields.
 * registerMessageListener, called separately, turns incoming chat messages into a local broadcast
 * plus a system notification. getUserInfo resolves chat user names to nickname and avatar from
 * saved login data or local database rows.
 */
package com.lordator.actor.common;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.lordator.actor.R;
import com.lordator.actor.common.net.VolleyManager;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.common.widget.LocalReceiver;
import com.lordator.actor.entity.InforData;
import com.lordator.actor.service.UmengPushIntentService;
import com.lordator.actor.ui.activity.home.MessageActivity;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;

public class AppContext extends MultiDexApplication {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private ConnectivityManager mConnectManager;
    private SharedPreferences mSharePref;
    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static AppContext mInstance;

    private EaseUI mEaseUI;
    protected EMMessageListener messageListener = null;

    /**
     * Width in density-independent pixels, derived in onCreate from sWidthPix and sScale.
     */
    public static int sWidthDp;
    public static int sWidthPix;
    public static int sHeightPix;
    public static float sScale;


    private boolean isUpdateFlag;
    public PushAgent mPushAgent;
    /**
     * First set from the registration id the agent already holds, then overwritten when
     * registration succeeds.
     */
    public static String UMToken;
    public static float versionNum;
    //版本更新地址
    public static String update_url;
    public void setIsUpdateFlag(boolean isUpdateFlag) {
        this.isUpdateFlag=isUpdateFlag;
    }

    public static AppContext getInstance(){
        return mInstance;
    }
    public Context getContext() {
        return mContext;
    }
    public SharedPreferences getSharePref(){
        return  mSharePref;
    }
    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    public ConnectivityManager getConnectManager() {
        return mConnectManager;
    }

    private HandlerThread handlerThread = null;
        /**
         * Created in onCreate, so postRunnable must not run before it.
         */
        private static Handler handler = null;
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // Set before the other setup steps because VolleyManager.init receives this instance.
        mInstance = this;
        mContext = getApplicationContext();
        mSharePref = getSharedPreferences("mohe", MODE_PRIVATE);
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mConnectManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        LitePalApplication.initialize(this);
        VolleyManager.getInstance().init(mInstance);

        setUmeng();

        initEasemob();

        PlatformConfig.setWeixin("", "");
        PlatformConfig.setQQZone("", "");
        PlatformConfig.setSinaWeibo("", "", "http://sns.whalecloud.com");


        UMShareAPI.get(this);
        // Work posted through handler runs on this background thread, not the main thread.
        handlerThread=new HandlerThread("background");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        sScale = getResources().getDisplayMetrics().density;
        sWidthPix = getResources().getDisplayMetrics().widthPixels;
        sHeightPix = getResources().getDisplayMetrics().heightPixels;
        // The cast truncates, e.g. 1080 px at density 3.0 gives 360 dp, and 1080 px at 2.75 gives
        // 392.
        sWidthDp = (int)(sWidthPix / sScale);
    }

    /**
     * The delay is in milliseconds, and the runnable executes on the background thread.
     */
    public void postRunnable(Runnable runnable, long delay){
        handler.postDelayed(runnable, delay);
    }

    /**
     * Finds the running process whose pid matches this one and returns its name, or an empty
     * string when none matches.
     */
    private static String getProcessName(Context cxt) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }
        return "";
    }

    /*register the receiver to receive the message listener
       *
       */
    public void registerMessageListener() {
        // The action must match the one sent at each message arrival so that LocalReceiver gets
        // those in-process broadcasts.
        intentFilter = new IntentFilter("com.example.localbroadcastdemo.LOCALBROADCAST");//设置要过滤的广播
        localReceiver = new LocalReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);//动态注册广播接收器
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                //收到消息
                for (EMMessage message : messages) {
                    Intent intent = new Intent("com.example.localbroadcastdemo.LOCALBROADCAST");
                    intent.putExtra("data", "hello");
                    localBroadcastManager.sendBroadcast(intent);
                    // Rebuilds the builder per message, so no title, text or intent carries over
                    // from the previous notification.
                    InitNotification();
                    Intent openIntent = new Intent(mContext, MessageActivity.class);
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request code 0 with FLAG_ONE_SHOT, so the pending intent can be fired only
                    // once.
                    PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, openIntent, PendingIntent.FLAG_ONE_SHOT);
                    mBuilder.setContentTitle("有新消息啦")
                            .setTicker("有新消息啦")
                            .setContentText(message.getFrom())
                            .setContentIntent(pIntent);
                    Notification notification = mBuilder.build();
                    // Assignment replaces any flags the builder set; auto-cancel removes the
                    // notification when tapped.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    // The id is the batch size, so one batch shares one id. In a batch of 3, all
                    // three notify calls use id 3 and only the last sender stays visible.
                    mNotificationManager.notify(messages.size(),notification);
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                //收到透传消息
                for (EMMessage message : messages) {
                    // Command messages carry an action string; only the conference-call action is
                    // matched, reading an attribute with a default title.
                    EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
                    if (cmdMsgBody.action().equals("__Call_ReqP2P_ConferencePattern")) {
                        String title = message.getStringAttribute("em_apns_ext", "conference call");
                    }
                }
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }

        });

    }
    private IntentFilter intentFilter;//昂意图过滤器，用于创建广播
    private LocalReceiver localReceiver;//用于接收的广播
    private LocalBroadcastManager localBroadcastManager;//用于动态注册广播接收器

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Every notification built from this plays the default sound, vibration and lights and is not
     * ongoing.
     */
    private void InitNotification() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setWhen(System.currentTimeMillis())  //消息的发送时间  
                .setPriority(Notification.PRIORITY_DEFAULT)  //消息的通知类型
                .setOngoing(false)  //ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setDefaults(Notification.DEFAULT_ALL)  //统一的属性是：声音、震动、闪光灯 
                .setSmallIcon(R.mipmap.em_ic_welcom_logo);  //设置通知的图标  
    }
    public void setUmeng(){
        mPushAgent = PushAgent.getInstance(this);
//注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                UMToken = deviceToken;
                Log.e("devlog","token = "+UMToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                //注册失败
                Log.e("devlog","failure = "+s);
            }
        });
        UMToken = mPushAgent.getRegistrationId();
        Log.e("devlog","token1 = "+UMToken);
        // Push intents are delivered to UmengPushIntentService.
        mPushAgent.setPushIntentServiceClass(UmengPushIntentService.class);

    }


    private void initEasemob() {
        EMOptions options = new EMOptions();
        // Contact invitations are not accepted automatically.
        options.setAcceptInvitationAlways(false);
        EaseUI.getInstance().init(mContext, options);

        mEaseUI = EaseUI.getInstance();

        // The chat UI asks this provider for each user's display data, and it delegates to
        // getUserInfo.
        mEaseUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });
    }

    /**
     * Checks three cases in turn. A name equal to the saved login's logon name gets nickname and
     * avatar from login data. Otherwise the first local InforData row with that logonName supplies
     * avatar and nick. Otherwise, if the name is the chat client's current user, the avatar comes
     * from preferences. Any other name keeps only the user name.
     */
    private EaseUser getUserInfo(String username) {
        EaseUser easeUser = new EaseUser(username);
        if (username.equals(PersistentUtil.loadLoginData(mContext).getDirectorInformation().getLogonName())) {
            easeUser.setNickname(PersistentUtil.loadLoginData(mContext).getDirectorInformation().getRealName());
            // The avatar address is the saved base path followed by the photo path.
            easeUser.setAvatar(PersistentUtil.loadLoginData(mContext).getPath() + PersistentUtil.loadLoginData(mContext).getDirectorInformation().getPhotoPath());
        } else {
            List<InforData> infos = DataSupport.where("logonName = ?", username).find(InforData.class);
            if (infos != null && infos.size() > 0) {
                InforData info = infos.get(0);
                if (info != null) {
                    easeUser.setAvatar(PersistentUtil.loadLoginData(mContext).getPath() + info.getPhotoPath());
                    easeUser.setNick(info.getRealName());
                }
            } else {

                if (username.equals(EMClient.getInstance().getCurrentUser())) {
                    // The preference key is the saved base path itself, with an empty default.
                    easeUser.setAvatar(mSharePref.getString(PersistentUtil.loadLoginData(mContext).getPath(), ""));
                }

            }
        }
        return easeUser;
    }

    /**
     * Depends on initEasemob having run in onCreate; before that mEaseUI is null.
     */
    public EaseNotifier getNotifier(){
        return mEaseUI.getNotifier();
    }

    public void destroy() {
        handler.removeCallbacks(handlerThread);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }





}
