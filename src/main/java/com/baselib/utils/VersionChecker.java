package com.baselib.utils;

import android.content.Context;

public class VersionChecker {
    private static VersionChecker instance;

    public static VersionChecker getInstance() {
        if (instance == null) instance = new VersionChecker();
        return instance;
    }

    /**
     * The server config names the newest version code under key; without it this build counts as
     * the latest.
     */
    public boolean isLatestVersion(Context context, String key) {
        int latest = ConfigUtils.serverValues(context).optInt(key, 0);
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode >= latest;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
