/* Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMMessage): a chat message held in memory. */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private String mFrom;
    private String mTo;
    private EMMessageBody mBody;
    private long mMsgTime;
    private ChatType mChatType = ChatType.Chat;
    private boolean mUnread = true;
    private final Map<String, String> mAttributes = new HashMap<>();

    /** A text message from the signed-in user to the given user. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage();
        message.mFrom = EMClient.getInstance().getCurrentUser();
        message.mTo = to;
        message.mBody = new EMTextMessageBody(content);
        message.mMsgTime = System.currentTimeMillis();
        return message;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getTo() {
        return mTo;
    }

    public EMMessageBody getBody() {
        return mBody;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    public ChatType getChatType() {
        return mChatType;
    }

    public void setChatType(ChatType chatType) {
        mChatType = chatType;
    }

    public void setAttribute(String key, String value) {
        mAttributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = mAttributes.get(key);
        return value != null ? value : defaultValue;
    }

    /**
     * Package-private in this stub, while Hyphenate's EMMessage makes isUnread and setUnread
     * public.
     */
    boolean isUnread() {
        return mUnread;
    }

    void setUnread(boolean unread) {
        mUnread = unread;
    }
}
