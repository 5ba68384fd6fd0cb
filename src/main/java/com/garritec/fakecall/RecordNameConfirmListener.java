/*
 * Confirm button of the name dialog, handing the chosen name to VoiceActivity.startRecording.
 */
package com.garritec.fakecall;

import android.content.DialogInterface;
import android.widget.EditText;

import com.baselib.utils.KeyboardUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Starts recording under the typed name; without one, the clip is named after the current time.
 */
class RecordNameConfirmListener implements DialogInterface.OnClickListener {
    final VoiceActivity activity;
    final EditText nameEdit;

    RecordNameConfirmListener(VoiceActivity activity, EditText nameEdit) {
        this.activity = activity;
        this.nameEdit = nameEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        KeyboardUtils.hideKeyboard(activity, nameEdit);
        // Trimmed first, so a name of spaces alone counts as no name.
        String name = nameEdit.getText().toString().trim();
        if (name.equals("")) {
            // The fallback is year, month, day, an underscore, then hour, minute and second, in US
            // digits, so such names sort by time.
            name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        }
        // The dialog closes before recording starts.
        dialog.dismiss();
        activity.startRecording(name);
    }
}
