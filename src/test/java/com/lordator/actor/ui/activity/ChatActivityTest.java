/*
 * Runs a chat path from start to finish. A peer and then the user sign up, and the launcher signs
 * the user in to chat. The user opens the peer's profile, taps its message button and sends a
 * message in ChatActivity. MessageActivity then lists one conversation. A reply from the peer
 * raises a notification leading to MessageActivity and updates the row with an unread count.
 * Tapping the row opens the chat with the peer. find() locates views by class and text suffix, so
 * the test can reach widgets without knowing their ids.
 */
package com.lordator.actor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.lordator.actor.AppTestBase;
import com.lordator.actor.R;
import com.lordator.actor.ui.activity.home.MessageActivity;
import com.lordator.actor.ui.activity.personal.OtherInforActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

public class ChatActivityTest extends AppTestBase {

    @Test
    public void chatFromAProfileAndAReplyNotifiesAndListsTheConversation() {
        String peer = newPhone();
        // The director id opens the profile, while the peer's phone number is the chat user id, as
        // the assertion on userId below shows.
        String peerId = signUp(peer, true).getDirectorInformation().getDirectorId();
        String me = newPhone();
        signUp(me, false);
        // The launcher signs in to chat with the stored login and starts receiving messages.
        launch(SplashActivity.class);
        idleFor(1000);
        // The chat user is the phone number the user signed up with.
        assertEquals(me, EMClient.getInstance().getCurrentUser());

        Intent profile = new Intent(RuntimeEnvironment.getApplication(), OtherInforActivity.class);
        profile.putExtra("id", peerId);
        final OtherInforActivity other = launch(OtherInforActivity.class, profile);
        // Waits for the profile to load before tapping, since the button acts on the loaded
        // profile.
        waitUntil(() -> text(other, R.id.other_name).equals("测试"));
        click(other, R.id.other_massege);
        Intent chatIntent = nextIntent();
        assertEquals(peer, chatIntent.getStringExtra("userId"));
        // Built through a controller so the chat can be taken through pause, stop and destroy
        // before the message list opens.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup();
        ChatActivity chat = controller.get();
        // The peer's name comes from the profile cached when it was shown.
        assertNotNull(find(chat.findViewById(R.id.container), TextView.class, "测试"));
        ((EditText) find(chat.findViewById(R.id.container), EditText.class, null)).setText("你好");
        find(chat.findViewById(R.id.container), Button.class, "发送").performClick();
        idle();
        // find matches by suffix, so a line with a prefix before the colon still matches.
        assertNotNull(find(chat.findViewById(R.id.container), TextView.class, "：你好"));
        controller.pause().stop().destroy();

        Activity messages = launch(MessageActivity.class);
        ListView conversations = (ListView) find(messages.findViewById(R.id.viewpager), ListView.class, null);
        // Exactly one conversation, the one just started with the peer.
        assertEquals(1, conversations.getAdapter().getCount());
        receive(peer, me, "在吗");

        // The app's listener raises a notification and the list reloads through LocalReceiver.
        ShadowNotificationManager notices = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        // Takes the newest notification, so any posted earlier do not matter.
        Notification notice = notices.getAllNotifications().get(notices.size() - 1);
        assertEquals("有新消息啦", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(peer, notice.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MessageActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
        View row = conversations.getAdapter().getView(0, null, conversations);
        // Child 0 shows the peer's name with the unread count, one here, and child 1 shows the
        // last message.
        assertEquals("测试 (1)", ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
        assertEquals("在吗", ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString());

        // Clicks position 0 with id 0, the only row.
        conversations.performItemClick(row, 0, 0);
        assertEquals(peer, assertOpened(ChatActivity.class).getStringExtra("userId"));
    }

    /** The first view of the given class (with the given text, when not null) under root. */
    private static View find(View root, Class<?> cls, String text) {
        // A non-null text requires cls to be a TextView type, as Button and EditText are; the
        // match is by suffix, not by equality.
        if (cls.isInstance(root) && (text == null || ((TextView) root).getText().toString().endsWith(text))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
