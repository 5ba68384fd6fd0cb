/*
 * Formats times with one of four fixed patterns chosen by index, so a stored index keeps its
 * meaning only while the array order holds.
 */
package com.baselib.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The date formats a user can choose from, by index.
 */
public class DateFormatUtils {
    private static DateFormatUtils instance;
    /**
     * Each index is a choice a user can store; reordering or inserting entries changes what
     * earlier choices mean.
     */
    private final String[] patterns = new String[]{
            "yyyy-MM-dd HH:mm", "MM/dd/yyyy HH:mm", "dd/MM/yyyy HH:mm", "dd.MM.yyyy HH:mm"};

    public static DateFormatUtils getInstance() {
        if (instance == null) instance = new DateFormatUtils();
        return instance;
    }

    /**
     * The current time shown in each format, in index order.
     */
    public CharSequence[] getDateFormats(Context context, Locale locale) {
        CharSequence[] formats = new CharSequence[patterns.length];
        for (int i = 0; i < patterns.length; i++) {
            // The clock is read anew for each entry, so entries near a minute boundary can show
            // different minutes.
            formats[i] = formatDate(context, locale, System.currentTimeMillis(), i);
        }
        return formats;
    }

    public String formatDate(Context context, Locale locale, long millis, int index) {
        // index must be 0 to 3 or the array access throws; a new formatter each call means no
        // formatter state is shared between calls.
        return new SimpleDateFormat(patterns[index], locale).format(new Date(millis));
    }
}
