/*
 * Scrolls VoiceActivity's list to the row at its selectedIndex.
 */
package com.garritec.fakecall;

class ScrollToSelectedTask implements Runnable {
    final VoiceActivity activity;

    ScrollToSelectedTask(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.selectedIndex);
    }
}
