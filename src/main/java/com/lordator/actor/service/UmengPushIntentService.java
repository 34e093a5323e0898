/*
 * Turns each incoming push message into a system notification that opens the invitation detail
 * screen when tapped. onMessage parses the JSON "body" extra into a message and logs it. It then
 * rebuilds the shared notification builder and manager through InitNotification. Only when the
 * message carries custom extras does it fill the title and text from the "title" and "pushContent"
 * extras and attach a tap intent carrying "postId". Any parse or notification error is caught and
 * logged, so a bad payload produces no notification.
 */
package com.lordator.actor.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.lordator.actor.R;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;
import com.umeng.message.UmengMessageService;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class UmengPushIntentService extends UmengMessageService {
    private static final String TAG = UmengPushIntentService.class.getName();

    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    /**
     * notificationId is both the notification's id and the tap intent's request code.
     */
    private int notificationId = 1 , j = 0, i = 0;

    private Context mcontext;

    private String sheetId;

    private String content;

    private String text;

    private int type;

    private String title;

    private String pushType;

    private String msgcontext;


    @Override
    public void onMessage(final Context context, Intent intent) {
        mcontext = context;
        try {
            String message = intent.getStringExtra("body");
            // A missing or non-JSON body makes JSONObject throw, and the catch below only logs it.
            UMessage msg = new UMessage(new JSONObject(message));
            UmLog.d(TAG, "message=" + message);
            UmLog.d(TAG, "custom=" + msg.extra);
            UmLog.d(TAG, "title=" + msg.title);
            UmLog.d(TAG, "text=" + msg.text);

            // The notification id is random in 0..99, so a new push usually appears alongside
            // earlier ones instead of replacing them. It is also the tap's request code, so each
            // notification keeps its own postId.
            notificationId = (int) (Math.random() * 100);
            // The builder and manager fields are replaced on every message, so this must run
            // before mBuilder is used below.
            InitNotification();

            // A message without custom extras is logged but shows no notification.
            if (msg.extra != null) {
                content = msg.extra.get("pushContent");
                title = msg.extra.get("title");

                Intent detailIntent = new Intent(context, InvitationDetailActivity.class);
                // NEW_TASK is needed because the activity is started from a service context, not
                // an activity.
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                detailIntent.putExtra("postId",msg.extra.get("postId"));
                // ONE_SHOT lets the tap fire once; UPDATE_CURRENT refreshes the postId extra if a
                // pending intent with the same request code already exists.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, detailIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentTitle(title).setTicker(title).setContentText(content).setContentIntent(pendingIntent);
                Notification notification = mBuilder.build();
                // Assigning the field replaces every flag set by build() with auto-cancel alone,
                // so tapping removes the notification.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                mNotificationManager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            UmLog.e(TAG, e.getMessage());
        }
    }

    /**
     * DEFAULT_ALL turns on the default sound, vibration and lights, and setWhen stamps the
     * notification with the time the message is handled.
     */
    private void InitNotification() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_ALL).setSmallIcon(R.mipmap.em_ic_welcom_logo);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
