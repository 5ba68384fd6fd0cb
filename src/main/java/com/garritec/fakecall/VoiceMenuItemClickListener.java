/*
 * Popup menu handler for one row of the voice list, reaching the activity through the long click
 * listener and the clip through its position in filteredVoices.
 */
package com.garritec.fakecall;

import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.format.Formatter;
import android.view.MenuItem;

import com.baselib.utils.TimeUtils;
import com.garritec.fakecall.obj.Voice;

import java.io.File;

/**
 * File info (0) shows the clip's path, size and length; Delete (1) removes the file, its media
 * store row and its list entry, and the selection when it was the chosen clip.
 */
class VoiceMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final VoiceItemLongClickListener listener;
    final int position;

    VoiceMenuItemClickListener(VoiceItemLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        VoiceActivity activity = listener.activity;
        // position indexes filteredVoices, not voices, so the shown list must not have been
        // refiltered since the menu opened.
        Voice voice = activity.filteredVoices.get(position);
        if (item.getItemId() == 0) {
            new AlertDialog.Builder(activity)
                    .setTitle(voice.getName())
                    .setMessage(voice.getPath() + "\n" + Formatter.formatFileSize(activity, voice.getSize())
                            + "\n" + TimeUtils.getInstance().formatSeconds((int) (voice.getDuration() / 1000)))
                    .show();
        } else {
            new File(voice.getPath()).delete();
            // Removes the media store row whose file path column matches, so the clip leaves the
            // device's audio listing too.
            activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Audio.Media.DATA + " = ?", new String[]{voice.getPath()});
            activity.voices.remove(voice);
            // Paths compare ignoring case; clearing the selection leaves no clip chosen.
            if (activity.selectedPath.equalsIgnoreCase(voice.getPath())) {
                activity.selectedPath = "";
            }
            // Refilters with an empty query so the removed clip leaves the shown list.
            activity.filterVoices("");
        }
        return true;
    }
}
