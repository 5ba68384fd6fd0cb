package com.garritec.fakecall.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.garritec.fakecall.pages.ParentPageActivity;

/**
 * The pulsing answer control of the 4.x screens: dragging the left handle to the right answers
 * the call on its screen, the right one to the left declines it.
 */
public class Android44xAnim extends SlidingTabView {
    private ObjectAnimator pulse;

    public Android44xAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTrigger(int whichHandle) {
        ParentPageActivity page = (ParentPageActivity) getContext();
        if (whichHandle == OnTriggerListener.LEFT_HANDLE) {
            page.answer();
        } else {
            page.rejectCall();
        }
    }

    public void startAnim() {
        stopAnim();
        pulse = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f);
        pulse.setDuration(800);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.start();
    }

    public void stopAnim() {
        if (pulse != null) {
            pulse.cancel();
        }
        setAlpha(1f);
    }

    public void release() {
        stopAnim();
        pulse = null;
    }
}
