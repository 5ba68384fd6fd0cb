/*
 * Dialog button that discards a recording: stops the timer, releases the recorder and deletes the
 * recorded file.
 */
package com.garritec.fakecall;

import android.content.DialogInterface;
import android.widget.Chronometer;

/**
 * Throws the recording away.
 */
class RecordCancelListener implements DialogInterface.OnClickListener {
    final VoiceActivity activity;
    final Chronometer timer;

    RecordCancelListener(VoiceActivity activity, Chronometer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        timer.stop();
        // The recorder is released before the file is deleted, so nothing still holds the file
        // when it goes.
        activity.releaseRecorder();
        activity.recordFile.delete();
        dialog.dismiss();
    }
}
