package com.lordator.actor.common;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * Chat account helper.
 */
public class DemoHelper {
    private static DemoHelper mInstance;

    public static synchronized DemoHelper getInstance() {
        if (mInstance == null) {
            mInstance = new DemoHelper();
        }
        return mInstance;
    }

    /**
     * Logs out of the chat server; callback may run off the UI thread.
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
