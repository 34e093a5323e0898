/* Stand-in for EaseUI (com.hyphenate.easeui.controller.EaseUI): holds the profile provider the chat
 * screens ask for names and avatars. */
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {

    private static final EaseUI sInstance = new EaseUI();

    private EaseUserProfileProvider mUserProvider;
    private EaseNotifier mNotifier;

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public static EaseUI getInstance() {
        return sInstance;
    }

    public synchronized boolean init(Context context, EMOptions options) {
        if (mNotifier == null) {
            mNotifier = new EaseNotifier();
        }
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        mUserProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return mUserProvider;
    }

    public EaseNotifier getNotifier() {
        return mNotifier;
    }

    /** The provider's user for this name, or a bare one when there is no provider. */
    public EaseUser getUser(String username) {
        EaseUser user = mUserProvider != null ? mUserProvider.getUser(username) : null;
        return user != null ? user : new EaseUser(username);
    }
}
