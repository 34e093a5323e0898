/* Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMTextMessageBody): a text message's body. */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String mMessage;

    public EMTextMessageBody(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
