/*
 * Reads the launch count that AppLifecycle.onLaunch stores, giving 0 before any launch is
 * recorded.
 */
package com.baselib.utils;

import android.content.Context;

public class LaunchUtils {
    public static int getLaunchCount(Context context) {
        return context.getSharedPreferences(AppLifecycle.PREFS, Context.MODE_PRIVATE).getInt(AppLifecycle.LAUNCH_COUNT, 0);
    }
}
