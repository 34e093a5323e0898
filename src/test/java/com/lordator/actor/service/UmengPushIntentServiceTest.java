/*
 * Feeds push payloads to UmengPushIntentService and checks the notifications it posts. push()
 * starts the service with the JSON under the "body" extra and idles, and notices() reads the
 * shadow notification manager. A payload with an "extra" postId yields a notification titled from
 * extra whose tap intent opens InvitationDetailActivity for that post. Two pushes sent before
 * either is tapped each open their own post. A payload without "extra", or one that is not JSON,
 * posts nothing.
 */
package com.lordator.actor.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordator.actor.AppTestBase;
import com.lordator.actor.ui.activity.home.InvitationDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class UmengPushIntentServiceTest extends AppTestBase {

    @Test
    public void aPushNamingAPostOpensThatPost() {
        signUp(newPhone(), true);
        // The returned id is what the push names in its extra.
        String postId = post("推送里的帖子", "0");
        push("{\"body\":{\"title\":\"新回答\",\"text\":\"有人回答了\"},"
                + "\"extra\":{\"postId\":\"" + postId + "\",\"title\":\"新回答\",\"pushContent\":\"有人回答了你的帖子\"}}");

        assertEquals(1, notices().size());
        Notification notice = notices().getAllNotifications().get(0);
        assertEquals("新回答", notice.extras.getString(Notification.EXTRA_TITLE));
        // The expected text is extra's pushContent, not body's text, so the notification text
        // comes from extra.
        assertEquals("有人回答了你的帖子", notice.extras.getString(Notification.EXTRA_TEXT));
        // The intent saved in the PendingIntent is launched directly, so the test sees the post
        // the tap would actually open.
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(InvitationDetailActivity.class.getName(), open.getComponent().getClassName());
        final Activity detail = launch(InvitationDetailActivity.class, open);
        waitUntil(() -> find(detail.getWindow().getDecorView(), "推送里的帖子"));
    }

    @Test
    public void theSecondOfTwoUntappedPushesOpensItsOwnPost() {
        signUp(newPhone(), true);
        String first = post("第一条推送的帖子", "0");
        String second = post("第二条推送的帖子", "0");
        // Both pushes come before any tap; the test opens the second, so an intent still carrying
        // the first post's id fails it.
        push("{\"body\":{},\"extra\":{\"postId\":\"" + first + "\",\"title\":\"帖子一\"}}");
        push("{\"body\":{},\"extra\":{\"postId\":\"" + second + "\",\"title\":\"帖子二\"}}");
        for (Notification notice : notices().getAllNotifications()) {
            if ("帖子二".equals(notice.extras.getString(Notification.EXTRA_TITLE))) {
                final Activity detail = launch(InvitationDetailActivity.class, shadowOf(notice.contentIntent).getSavedIntent());
                waitUntil(() -> find(detail.getWindow().getDecorView(), "第二条推送的帖子"));
                return;
            }
        }
        // Reached only when no notification has the second post's title.
        throw new AssertionError("no notification for the second post");
    }

    @Test
    public void aPushWithoutExtrasOrWithoutJsonPostsNothing() {
        // One payload lacks "extra" and the other is not JSON; neither may post a notification.
        push("{\"body\":{\"title\":\"新回答\",\"text\":\"有人回答了\"}}");
        push("not json");
        assertEquals(0, notices().size());
    }

    private static void push(String body) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UmengPushIntentService.class);
        intent.putExtra("body", body);
        // Creates the service and delivers the intent with flags 0 and startId 1; idle() then runs
        // any work it posted.
        Robolectric.buildService(UmengPushIntentService.class, intent).create().startCommand(0, 1);
        idle();
    }

    private static ShadowNotificationManager notices() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Whether a text view under view shows the given text. */
    private static boolean find(View view, String text) {
        // Matches exact text, searching depth-first through child views.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
