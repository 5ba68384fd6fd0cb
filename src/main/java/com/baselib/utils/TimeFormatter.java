/*
 * Formats a time of day for the given locale, following the device's 24 hour setting.
 */
package com.baselib.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Clock time as the device shows it, in 24 or 12 hour form.
 */
public class TimeFormatter {
    private static TimeFormatter instance;

    public static TimeFormatter getInstance() {
        if (instance == null) instance = new TimeFormatter();
        return instance;
    }

    public String format(Context context, Locale locale, long millis) {
        // With the 12 hour setting 15:05 gives "3:05"; with the 24 hour setting it gives "15:05".
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm";
        return new SimpleDateFormat(pattern, locale).format(new Date(millis));
    }
}
