/*
 * Forwards screen views, events and exceptions to the shared Google Analytics utility, each call
 * tagged with the tracking id from getTrackingId.
 */
package com.garritec.fakecall.helper;

import android.content.Context;

import com.baselib.utils.GoogleAnalyticsUtils;

public class AnalyticsHelper {
	/**
	 * Single source of the tracking id; all three send methods read it here, so changing it
	 * retargets every report.
	 */
	private static String getTrackingId() {
		return "UA-00000000-0";
	}

	public static void trackScreen(Context context, String screenName) {
		GoogleAnalyticsUtils.sendScreenView(context, getTrackingId(), screenName);
	}

	public static void trackEvent(Context context, String category,
			String action, String label) {
		GoogleAnalyticsUtils.sendEvent(context, getTrackingId(), category, action,
				label);
	}

	public static void trackException(Context context, String description,
			Throwable throwable, boolean isFatal) {
		GoogleAnalyticsUtils.sendException(context, getTrackingId(), description,
				throwable, isFatal);
	}
}
