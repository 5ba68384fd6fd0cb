package com.baselib.utils;

import android.content.Context;
import android.util.Log;

/**
 * Analytics hits under a tracking id. There is no analytics server here, so each hit is written
 * to the log.
 */
public class GoogleAnalyticsUtils {
    private static final String TAG = "analytics";

    public static void sendScreenView(Context context, String trackingId, String screenName) {
        Log.i(TAG, trackingId + " screen: " + screenName);
    }

    public static void sendEvent(Context context, String trackingId, String category, String action, String label) {
        Log.i(TAG, trackingId + " event: " + category + " / " + action + " / " + label);
    }

    public static void sendException(Context context, String trackingId, String description, Throwable throwable, boolean isFatal) {
        Log.w(TAG, trackingId + (isFatal ? " fatal: " : " exception: ") + description, throwable);
    }
}
