/*
 * Toggles the voice selection on a tap. Tapping the selected clip clears the selection and stops
 * playback; tapping another clip selects it and plays it as a preview on the music stream. The
 * adapter then gets the new key and is refreshed.
 */
package com.garritec.fakecall;

import android.media.AudioManager;
import android.view.View;
import android.widget.AdapterView;

import com.garritec.fakecall.helper.RingtoneHelper;
import com.garritec.fakecall.obj.Voice;

class VoiceItemClickListener implements AdapterView.OnItemClickListener {
    final VoiceActivity activity;

    VoiceItemClickListener(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes filteredVoices, the list the adapter displays, so it stays correct
        // while a search filter is active.
        Voice voice = activity.filteredVoices.get(position);
        if (activity.selectedPath.equalsIgnoreCase(voice.getPath())) {
            activity.selectedPath = "";
            RingtoneHelper.getInstance().stopRingtone();
        } else {
            activity.selectedPath = voice.getPath();
            RingtoneHelper.getInstance().playRingtone(activity, activity.selectedPath, AudioManager.STREAM_MUSIC, false);
        }

        activity.adapter.setSelectedKey(activity.selectedPath);
        activity.adapter.notifyDataSetChanged();
    }
}
