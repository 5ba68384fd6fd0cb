/*
 * Save button of the recording dialog, turning the finished recording into a Voice entry placed
 * first in the list and made the selection.
 */
package com.garritec.fakecall;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.widget.Chronometer;

import com.garritec.fakecall.obj.Voice;

/**
 * Keeps the recording: it joins the list as a recorded clip, selected, and the media store
 * learns of the file.
 */
class RecordSaveListener implements DialogInterface.OnClickListener {
    final VoiceActivity activity;
    final Chronometer timer;

    RecordSaveListener(VoiceActivity activity, Chronometer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        timer.stop();
        // Done before the file is read below, so the entry is built from the file after recording
        // ended.
        activity.releaseRecorder();

        Voice voice = new Voice();
        voice.setName(activity.recordFile.getName());
        voice.setPath(activity.recordFile.getAbsolutePath());
        voice.setType(0);
        voice.setSize(activity.recordFile.length());
        // The date is in seconds but the duration in milliseconds: 12 recorded seconds give a
        // duration of 12000.
        voice.setDateModified(System.currentTimeMillis() / 1000);
        voice.setDuration(activity.recordSeconds * 1000L);
        // Index 0 puts the new clip first in the full list.
        activity.voices.add(0, voice);
        MediaScannerConnection.scanFile(activity, new String[]{voice.getPath()}, null, null);

        activity.selectedPath = voice.getPath();
        // Refilters with an empty query, then scrolls, so the newly selected clip is in view.
        activity.filterVoices("");
        activity.scrollToSelected();
        dialog.dismiss();
    }
}
