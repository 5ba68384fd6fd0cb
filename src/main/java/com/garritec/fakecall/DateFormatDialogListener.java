/*
 * Handles a choice in the date format dialog opened from the settings list. Picking a format other
 * than the stored one shows the current time in that format on the setting row, then stores and
 * saves the new index. Picking the current format only closes the dialog.
 */
package com.garritec.fakecall;

import android.content.DialogInterface;

import com.baselib.utils.DateFormatUtils;
import com.garritec.fakecall.helper.AnalyticsHelper;
import com.garritec.fakecall.obj.AdStateStore;
import com.garritec.fakecall.obj.SettingItem;

class DateFormatDialogListener implements DialogInterface.OnClickListener {
    final SettingItemClickListener listener;
    final SettingItem item;

    DateFormatDialogListener(SettingItemClickListener listener, SettingItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped position in the list from getDateFormats, so it also serves as the
        // stored format index.
        if (which != AdStateStore.getInstance(listener.activity).getDateFormatIndex()) {
            AnalyticsHelper.trackScreen(listener.activity, "设置页面/日期格式");
            // The row's value becomes the current time formatted with the chosen format, as a live
            // sample.
            item.setValue(DateFormatUtils.getInstance().formatDate(listener.activity, ParentActivity.locale, System.currentTimeMillis(), which));
            listener.activity.adapter.notifyDataSetChanged();

            AdStateStore.getInstance(listener.activity).setDateFormatIndex(which);
            AdStateStore.getInstance(listener.activity).save(listener.activity);
        }

        // Runs on both branches, so re-picking the current format still closes the dialog.
        dialog.dismiss();
    }
}
