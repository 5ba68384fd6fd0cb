package com.garritec.fakecall.pages;

import android.os.Handler;
import android.os.Message;

/**
 * 1: nobody answered in time, the call is missed. 2: an answered call was left in the background
 * too long, it ends.
 */
class TimeoutHandler extends Handler {
    final ParentPageActivity activity;

    TimeoutHandler(ParentPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.rejectCall();
                break;
            case 2:
                activity.endCall();
                break;
        }
    }
}
