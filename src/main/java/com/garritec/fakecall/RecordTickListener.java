package com.garritec.fakecall;

import android.os.SystemClock;
import android.widget.Chronometer;

/**
 * Keeps the recorded seconds the timer shows; it also ticks at 00:00, so ticks are not counted.
 */
class RecordTickListener implements Chronometer.OnChronometerTickListener {
    final VoiceActivity activity;

    RecordTickListener(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        activity.recordSeconds = (int) ((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000);
    }
}
