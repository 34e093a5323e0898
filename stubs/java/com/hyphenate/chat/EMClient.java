/* Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMClient): no chat service can be reached
 * here, so any account signs in locally and messages stay in this process (EMChatManager).
 * Callbacks come on the main thread. */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient sInstance = new EMClient();

    private final EMChatManager mChatManager = new EMChatManager();
    private final EMGroupManager mGroupManager = new EMGroupManager();
    private volatile String mCurrentUser;

    public static EMClient getInstance() {
        return sInstance;
    }

    public void login(final String userName, String password, final EMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCurrentUser = userName;
                callback.onSuccess();
            }
        });
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCurrentUser = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The signed-in user, or null. */
    public String getCurrentUser() {
        return mCurrentUser;
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

    public EMGroupManager groupManager() {
        return mGroupManager;
    }
}
