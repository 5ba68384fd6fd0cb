package com.garritec.fakecall.helper;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the phone awake for a fake call, and lights the screen for one.
 */
public class CallWakeLockHelper {
    private static PowerManager.WakeLock wakeLock;

    @SuppressWarnings("deprecation")
    public static void acquire(Context context, boolean wakeScreen) {
        release(context);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        int flags = wakeScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP : PowerManager.PARTIAL_WAKE_LOCK;
        wakeLock = pm.newWakeLock(flags, "fakecall:call");
        wakeLock.acquire();
    }

    public static void release(Context context) {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }

    /**
     * Lights the screen; unless keep is set, the lock is let go at once and the screen times out
     * as usual.
     */
    public static void setWakeLock(Context context, boolean keep) {
        acquire(context, true);
        if (!keep) {
            release(context);
        }
    }
}
