package com.garritec.fakecall.pages;

import android.widget.Chronometer;

/**
 * The chronometer ticks once a second; the count is the call's duration in seconds.
 */
class ChronometerTickListener implements Chronometer.OnChronometerTickListener {
    final ParentPageActivity activity;

    ChronometerTickListener(ParentPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        activity.callDuration++;
    }
}
