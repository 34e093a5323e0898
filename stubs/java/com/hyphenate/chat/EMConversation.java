/* Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMConversation): the signed-in user's
 * messages with one peer, oldest first. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String mConversationId;
    private final String mOwner;
    private final List<EMMessage> mMessages = new ArrayList<>();

    EMConversation(String conversationId, String owner) {
        mConversationId = conversationId;
        mOwner = owner;
    }

    void add(EMMessage message) {
        mMessages.add(message);
    }

    /** The peer's user id. */
    public String conversationId() {
        return mConversationId;
    }

    /**
     * Returns a copy of every message with the peer, while Hyphenate's getAllMessages returns only
     * the messages already loaded into memory.
     */
    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(mMessages);
    }

    public EMMessage getLastMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : mMessages) {
            if (isReceived(message) && message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        for (EMMessage message : mMessages) {
            if (isReceived(message)) {
                message.setUnread(false);
            }
        }
    }

    private boolean isReceived(EMMessage message) {
        return mOwner != null && mOwner.equals(message.getTo());
    }
}
