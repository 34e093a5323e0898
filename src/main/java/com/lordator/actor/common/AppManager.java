/*
 * Keeps a process-wide list of the activities callers register, so exitApp can finish them all in
 * one call. An activity not passed to removeActivity stays referenced by the list until exitApp.
 */
package com.lordator.actor.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, so the app can close them all at once.
 */
public class AppManager {
    private static AppManager mInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    public static synchronized AppManager getInstance() {
        if (mInstance == null) {
            mInstance = new AppManager();
        }
        return mInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every open activity.
     */
    public void exitApp() {
        // The loop iterates over a copy, so a removeActivity call made while finishing cannot
        // disturb it.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
