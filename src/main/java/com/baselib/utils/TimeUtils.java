/*
 * Formats a count of seconds as minutes and zero-padded seconds.
 */
package com.baselib.utils;

import java.util.Locale;

public class TimeUtils {
    private static TimeUtils instance;

    public static TimeUtils getInstance() {
        if (instance == null) instance = new TimeUtils();
        return instance;
    }

    /**
     * 75 gives "1:15".
     */
    public String formatSeconds(int seconds) {
        // Minutes are not capped at an hour: 3600 gives "60:00".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
