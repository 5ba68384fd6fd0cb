/*
 * Lets the voice search action expand and collapse. On collapse it clears the query with submit
 * set, which fires VoiceSearchListener.onQueryTextChange with an empty string, so the full voice
 * list is shown again.
 */
package com.garritec.fakecall;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;

class SearchExpandListener implements MenuItemCompat.OnActionExpandListener {
    final VoiceActivity activity;
    final SearchView searchView;

    SearchExpandListener(VoiceActivity activity, SearchView searchView) {
        this.activity = activity;
        this.searchView = searchView;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        searchView.setQuery("", true);

        return true;
    }
}
