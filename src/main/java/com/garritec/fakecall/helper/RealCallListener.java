/*
 * Ends the fake call shown by a ParentPageActivity when the phone's real call state changes.
 */
package com.garritec.fakecall.helper;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.garritec.fakecall.pages.ParentPageActivity;

class RealCallListener extends PhoneStateListener {
    final ParentPageActivity activity;

    RealCallListener(ParentPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // Any state other than idle, ringing or off hook, ends the fake call, unless the activity
        // is already finishing.
        if (state != TelephonyManager.CALL_STATE_IDLE && !activity.isFinishing()) {
            activity.endCall();
        }
    }
}
