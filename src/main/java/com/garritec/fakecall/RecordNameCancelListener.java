/*
 * Cancel button of the name dialog: hides the keyboard, clears the typed name and closes the
 * dialog without starting a recording.
 */
package com.garritec.fakecall;

import android.content.DialogInterface;
import android.widget.EditText;

import com.baselib.utils.KeyboardUtils;

class RecordNameCancelListener implements DialogInterface.OnClickListener {
    final VoiceActivity activity;
    final EditText nameEdit;

    RecordNameCancelListener(VoiceActivity activity, EditText nameEdit) {
        this.activity = activity;
        this.nameEdit = nameEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        KeyboardUtils.hideKeyboard(activity, nameEdit);
        // Clearing means a name typed here is not carried into a later use of this field.
        nameEdit.setText("");
        dialog.dismiss();
    }
}
