package com.lordator.actor.common.utils;

import android.app.Activity;

/**
 * Back twice within 2 s to exit.
 */
public class PackUtils {
    private Activity mActivity;

    public PackUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Always consumes the back press: the first asks for another, a second within 2 s exits.
     */
    public boolean doubleClickExit() {
        CommUtils.exitBy2Click(mActivity);
        return true;
    }
}
