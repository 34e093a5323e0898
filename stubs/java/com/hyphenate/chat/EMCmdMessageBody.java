/* Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMCmdMessageBody): a command message's body. */
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {

    private final String mAction;

    public EMCmdMessageBody(String action) {
        mAction = action;
    }

    public String action() {
        return mAction;
    }
}
