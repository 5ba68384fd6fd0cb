package com.garritec.fakecall;

import android.widget.Chronometer;

/**
 * Counts the recorded seconds, one tick a second.
 */
class RecordTickListener implements Chronometer.OnChronometerTickListener {
    final VoiceActivity activity;

    RecordTickListener(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        activity.recordCount++;
    }
}
