/*
 * Reads screen density and width from the context's display metrics.
 */
package com.baselib.utils;

import android.content.Context;

public class DisplayUtils {
    public static float getDensity(Context context) {
        // The dp to px factor: 2.0 means 1 dp is 2 px.
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * In pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
