/* Stand-in for EaseUI (com.hyphenate.easeui.ui.EaseChatFragment): a plain single-chat screen built in
 * code. Arguments "chatType" (int, 1 = single chat) and "userId" (the peer). Shows the peer's name and
 * avatar from EaseUI's profile provider, the conversation's messages, and an input that sends text
 * messages through EMClient's chat manager. */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

/**
 * Builds a plain header, a text list and an input bar in code, unlike EaseUI's fragment, which
 * inflates its own layout with a title bar, a message list and an input menu for voice, emoji and
 * attachments.
 */
public class EaseChatFragment extends Fragment {

    protected int mChatType;
    protected String mToChatUsername;

    private LinearLayout mMessageLayout;
    private ScrollView mScrollView;
    private EditText mInputEdt;

    private final EMMessageListener mMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Any received message rebuilds this screen here, while EaseUI's fragment refreshes
            // only for messages that belong to the open conversation.
            refresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mChatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
            mToChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int pad = dp(8);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(getActivity());
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad, pad);
        ImageView avatarIv = new ImageView(getActivity());
        avatarIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        header.addView(avatarIv, new LinearLayout.LayoutParams(dp(40), dp(40)));
        TextView nameTv = new TextView(getActivity());
        nameTv.setTextSize(17);
        nameTv.setPadding(pad, 0, 0, 0);
        header.addView(nameTv);
        root.addView(header);
        if (mToChatUsername != null) {
            EaseUser peer = EaseUI.getInstance().getUser(mToChatUsername);
            nameTv.setText(peer.getDisplayName());
            if (!TextUtils.isEmpty(peer.getAvatar())) {
                Glide.with(this).load(peer.getAvatar()).into(avatarIv);
            }
        }

        mScrollView = new ScrollView(getActivity());
        mMessageLayout = new LinearLayout(getActivity());
        mMessageLayout.setOrientation(LinearLayout.VERTICAL);
        mMessageLayout.setPadding(pad, pad, pad, pad);
        mScrollView.addView(mMessageLayout);
        root.addView(mScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getActivity());
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        inputBar.setPadding(pad, pad, pad, pad);
        mInputEdt = new EditText(getActivity());
        inputBar.addView(mInputEdt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendBtn = new Button(getActivity());
        sendBtn.setText("发送");
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(mInputEdt.getText().toString().trim());
            }
        });
        inputBar.addView(sendBtn);
        root.addView(inputBar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
    }

    protected void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content) || mToChatUsername == null) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, mToChatUsername);
        message.setChatType(mChatType == EaseConstant.CHATTYPE_SINGLE ? EMMessage.ChatType.Chat : EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
        mInputEdt.setText("");
        refresh();
    }

    /** Shows the conversation's messages again and marks them read. */
    public void refresh() {
        if (mMessageLayout == null || mToChatUsername == null) {
            return;
        }
        mMessageLayout.removeAllViews();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mToChatUsername);
        String me = EMClient.getInstance().getCurrentUser();
        for (EMMessage message : conversation.getAllMessages()) {
            // Only text bodies show their text in this stub; every other body shows an empty line,
            // where EaseUI's message list draws images, voice and other types in their own rows.
            String text = message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
            TextView messageTv = new TextView(getActivity());
            messageTv.setPadding(0, dp(4), 0, dp(4));
            messageTv.setText(EaseUI.getInstance().getUser(message.getFrom()).getDisplayName() + "：" + text);
            messageTv.setGravity(message.getFrom() != null && message.getFrom().equals(me) ? Gravity.END : Gravity.START);
            mMessageLayout.addView(messageTv, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        conversation.markAllMessagesAsRead();
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
