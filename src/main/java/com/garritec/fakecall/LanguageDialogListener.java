/*
 * Applies a language picked in the settings dialog. A new choice is stored and saved first, then
 * the row shows the language's name and the settings screen finishes with RESULT_OK. Re-picking
 * the current language just closes the dialog.
 */
package com.garritec.fakecall;

import android.content.DialogInterface;

import com.garritec.fakecall.helper.LanguageHelper;
import com.garritec.fakecall.obj.AdStateStore;
import com.garritec.fakecall.obj.SettingItem;

class LanguageDialogListener implements DialogInterface.OnClickListener {
    final SettingItemClickListener listener;
    final SettingItem item;

    LanguageDialogListener(SettingItemClickListener listener, SettingItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != AdStateStore.getInstance(listener.activity).getLanguageIndex()) {
            AdStateStore.getInstance(listener.activity).setLanguageIndex(which);
            AdStateStore.getInstance(listener.activity).save(listener.activity);

            // which indexes the same name array the dialog was built from in
            // SettingItemClickListener, so it stays in range.
            item.setValue(LanguageHelper.getLanguageNames(listener.activity)[which]);
            listener.activity.adapter.notifyDataSetChanged();

            listener.activity.setResult(SettingActivity.RESULT_OK);
            listener.activity.finish();
        }

        dialog.dismiss();
    }
}
