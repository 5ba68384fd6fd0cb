/*
 * Turns a sliding tab trigger into a call action on the page: the left handle answers, and any
 * other handle value, not only the right one, rejects the call.
 */
package com.garritec.fakecall.pages;

import android.view.View;

import com.garritec.fakecall.view.SlidingTabView;

/**
 * The left handle answers, the right one declines.
 */
class SlidingTriggerListener implements SlidingTabView.OnTriggerListener {
    final ParentPageActivity activity;

    SlidingTriggerListener(ParentPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrigger(View view, int whichHandle) {
        if (whichHandle == SlidingTabView.OnTriggerListener.LEFT_HANDLE) {
            activity.answer();
        } else {
            activity.rejectCall();
        }
    }
}
