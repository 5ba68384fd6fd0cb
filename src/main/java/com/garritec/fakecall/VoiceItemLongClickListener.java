/*
 * Opens a popup on a long-pressed voice row, anchored to the row's radio view, with file info as
 * item id 0 and delete as item id 1; VoiceMenuItemClickListener receives the row position.
 */
package com.garritec.fakecall;

import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.AdapterView;

class VoiceItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final VoiceActivity activity;

    VoiceItemLongClickListener(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        PopupMenu menu = new PopupMenu(activity, view.findViewById(R.id.radio));
        menu.getMenu().add(0, 0, 0, activity.getString(R.string.file_info));
        menu.getMenu().add(0, 1, 0, activity.getString(R.string.delete));
        menu.setOnMenuItemClickListener(new VoiceMenuItemClickListener(this, position));
        menu.show();

        // Returning true consumes the long press, so the row's normal click does not also fire.
        return true;
    }

}
