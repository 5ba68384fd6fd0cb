package com.baselib.utils;

import android.content.Context;

import com.b.a.config.ServerConfig;

import org.json.JSONObject;

/**
 * Values of the server config that DeviceInfoReporter stored.
 */
public class ConfigUtils {
    private static ConfigUtils instance;

    public static ConfigUtils getInstance() {
        if (instance == null) instance = new ConfigUtils();
        return instance;
    }

    /**
     * Without a stored value the app's own store page is given.
     */
    public String getString(Context context, String key) {
        String value = serverValues(context).optString(key, "");
        return value.isEmpty() ? "market://details?id=" + context.getPackageName() : value;
    }

    static JSONObject serverValues(Context context) {
        try {
            return new JSONObject(ServerConfig.getInstance(context).getServerData());
        } catch (Exception e) {
            // no config stored yet, or not JSON
            return new JSONObject();
        }
    }
}
