/*
 * Finishes voice loading on the UI thread: it dismisses the loading dialog, fills the list with
 * every voice, then scrolls to the selection, which needs filteredVoices filled first.
 */
package com.garritec.fakecall;

import com.baselib.utils.LoadingDialogUtils;

class VoiceListRefresher implements Runnable {
    final LoadVoicesTask loader;

    VoiceListRefresher(LoadVoicesTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        LoadingDialogUtils.dismiss(loader.activity);

        loader.activity.filterVoices("");
        loader.activity.scrollToSelected();
    }
}
