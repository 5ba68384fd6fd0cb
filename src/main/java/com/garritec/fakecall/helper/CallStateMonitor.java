package com.garritec.fakecall.helper;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.garritec.fakecall.pages.ParentPageActivity;

/**
 * Ends the fake call on screen when a real call rings or is taken.
 */
public class CallStateMonitor {
    private static CallStateMonitor instance;
    private TelephonyManager telephonyManager;
    private RealCallListener listener;

    public static CallStateMonitor getInstance() {
        if (instance == null) instance = new CallStateMonitor();
        return instance;
    }

    public void register(ParentPageActivity activity) {
        stop();
        try {
            telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            listener = new RealCallListener(activity);
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            // without the phone state permission the fake call simply is not watched
            e.printStackTrace();
            listener = null;
        }
    }

    public void stop() {
        if (telephonyManager != null && listener != null) {
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
        listener = null;
    }
}
