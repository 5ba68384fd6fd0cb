/*
 * Opens links in whatever app handles them, a store listing found by package name among them,
 * through one shared instance.
 */
package com.baselib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MarketUtils {
    private static MarketUtils instance;

    public static MarketUtils getInstance() {
        if (instance == null) instance = new MarketUtils();
        return instance;
    }

    public void rateApp(Activity activity, String packageName) {
        // A market: link opens only where an installed app handles that scheme; otherwise openLink
        // logs the failure.
        openLink(activity, "market://details?id=" + packageName);
    }

    /**
     * Without an app for the link, nothing opens and the failure is logged.
     */
    public void openLink(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
