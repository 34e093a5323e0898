package com.lordator.actor.common.utils;

import android.app.Activity;
import android.widget.Toast;

import com.lordator.actor.common.AppManager;

/**
 * Back twice within 2 s to exit.
 */
public class PackUtils {
    private Activity mActivity;
    private long mLastTime;

    public PackUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Always consumes the back press: the first asks for another, a second within 2 s exits.
     */
    public boolean doubleClickExit() {
        long now = System.currentTimeMillis();
        if (now - mLastTime > 2000) {
            mLastTime = now;
            Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            mLastTime = 0;
            AppManager.getInstance().exitApp();
        }
        return true;
    }
}
