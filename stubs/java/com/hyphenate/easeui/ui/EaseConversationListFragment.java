/* Stand-in for EaseUI (com.hyphenate.easeui.ui.EaseConversationListFragment): the signed-in user's
 * conversations in a ListView built in code, newest first; each row is the peer's nickname from
 * EaseUI's profile provider (with the unread count) and the last message. Subclasses get refresh()
 * and setConversationListItemClickListener for row taps. */
package com.hyphenate.easeui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    protected ListView mListView;
    protected final List<EMConversation> mConversationList = new ArrayList<>();
    private BaseAdapter mAdapter;
    private EaseConversationListItemClickListener mItemClickListener;

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code with no search bar, unlike EaseUI's layout-based fragment,
        // which has one.
        FrameLayout root = new FrameLayout(getActivity());
        mListView = new ListView(getActivity());
        TextView emptyTv = new TextView(getActivity());
        emptyTv.setText("暂无会话");
        emptyTv.setGravity(Gravity.CENTER);
        root.addView(mListView);
        root.addView(emptyTv);
        mListView.setEmptyView(emptyTv);
        mAdapter = new ConversationAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mItemClickListener != null) {
                    mItemClickListener.onListItemClicked(mConversationList.get(position));
                }
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Reloads the conversations; does nothing before the view exists. */
    public void refresh() {
        if (mAdapter == null) {
            return;
        }
        mConversationList.clear();
        // Every conversation is loaded, including ones with no messages, while EaseUI keeps only
        // conversations that hold messages.
        mConversationList.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        Collections.sort(mConversationList, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mConversationList.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return mConversationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows show only name, unread count and text, with no avatar or time, unlike EaseUI's
            // conversation rows, which show both.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                row = new LinearLayout(getActivity());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                TextView nameTv = new TextView(getActivity());
                nameTv.setTextSize(16);
                row.addView(nameTv);
                TextView messageTv = new TextView(getActivity());
                messageTv.setTextColor(Color.GRAY);
                messageTv.setSingleLine(true);
                row.addView(messageTv);
            }
            EMConversation conversation = getItem(position);
            String name = EaseUI.getInstance().getUser(conversation.conversationId()).getDisplayName();
            int unread = conversation.getUnreadMsgCount();
            ((TextView) row.getChildAt(0)).setText(unread > 0 ? name + " (" + unread + ")" : name);
            EMMessage last = conversation.getLastMessage();
            ((TextView) row.getChildAt(1)).setText(last.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) last.getBody()).getMessage() : "");
            return row;
        }
    }
}
