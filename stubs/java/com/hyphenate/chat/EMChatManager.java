/* Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMChatManager): keeps every message sent
 * in this process in memory; a message to the signed-in user is handed to the registered listeners
 * on the main thread. Conversations are the signed-in user's messages grouped by peer. */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private final List<EMMessage> mMessages = new ArrayList<>();
    private final List<EMMessageListener> mListeners = new ArrayList<>();

    /** Messages live in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized void addMessageListener(EMMessageListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(EMMessageListener listener) {
        mListeners.remove(listener);
    }

    public void sendMessage(EMMessage message) {
        final String me = EMClient.getInstance().getCurrentUser();
        final List<EMMessageListener> listeners;
        synchronized (this) {
            mMessages.add(message);
            listeners = new ArrayList<>(mListeners);
        }
        if (me != null && me.equals(message.getTo())) {
            final List<EMMessage> received = Collections.singletonList(message);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (EMMessageListener listener : listeners) {
                        listener.onMessageReceived(received);
                    }
                }
            });
        }
    }

    /** The signed-in user's conversations by peer id, in the order they began. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> conversations = new LinkedHashMap<>();
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            return conversations;
        }
        for (EMMessage message : mMessages) {
            String peer = me.equals(message.getFrom()) ? message.getTo()
                    : me.equals(message.getTo()) ? message.getFrom() : null;
            if (peer == null) {
                continue;
            }
            EMConversation conversation = conversations.get(peer);
            if (conversation == null) {
                conversation = new EMConversation(peer, me);
                conversations.put(peer, conversation);
            }
            conversation.add(message);
        }
        return conversations;
    }

    /** The conversation with this peer; empty when there is none yet. */
    public EMConversation getConversation(String peer) {
        EMConversation conversation = getAllConversations().get(peer);
        return conversation != null ? conversation
                : new EMConversation(peer, EMClient.getInstance().getCurrentUser());
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }
}
