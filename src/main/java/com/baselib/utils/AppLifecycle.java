/*
 * Keeps a launch counter in shared preferences: onLaunch raises it by one and onExit logs it, both
 * reading it through LaunchUtils.
 */
package com.baselib.utils;

import android.app.Activity;
import android.util.Log;

/**
 * Counts the launches of the home screen; LaunchUtils reads the count.
 */
public class AppLifecycle {
    static final String PREFS = "baselib";
    static final String LAUNCH_COUNT = "launch_count";

    public static void onLaunch(Activity activity) {
        int count = LaunchUtils.getLaunchCount(activity);
        // The new value is read then written, so the first launch reads 0 and stores 1; apply
        // writes in the background.
        activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE).edit().putInt(LAUNCH_COUNT, count + 1).apply();
    }

    public static void onExit(Activity activity) {
        Log.i("AppLifecycle", "exit after launch " + LaunchUtils.getLaunchCount(activity));
    }
}
