/*
 * Refilters the voice list on every query change. Both callbacks return false, so the SearchView's
 * own handling, such as on submit, stays in place.
 */
package com.garritec.fakecall;

import android.support.v7.widget.SearchView;

class VoiceSearchListener implements SearchView.OnQueryTextListener {
    final VoiceActivity activity;

    VoiceSearchListener(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.filterVoices(newText);
        return false;
    }

}
