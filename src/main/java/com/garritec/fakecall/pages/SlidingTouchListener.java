package com.garritec.fakecall.pages;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the answer and decline hints while a handle is dragged. The touch goes on to the sliding
 * tab itself.
 */
class SlidingTouchListener implements View.OnTouchListener {
    final Android23xActivity activity;

    SlidingTouchListener(Android23xActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int visibility = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE ? View.INVISIBLE : View.VISIBLE;
        activity.answerText.setVisibility(visibility);
        activity.declineText.setVisibility(visibility);
        return false;
    }
}
