/*
 * Draws an answer handle and a decline handle and turns one drag into one trigger. ACTION_DOWN
 * picks a handle from where the touch lands and keeps it, with the down position, until ACTION_UP.
 * ACTION_UP measures how far the touch moved toward the other side, and a long enough move calls
 * onTrigger, which passes the handle to the listener.
 */
package com.garritec.fakecall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two round handles, answer (green) on the left and decline (red) on the right. A handle
 * triggers once it is dragged across half the width.
 */
public class SlidingTabView extends View {
    public interface OnTriggerListener {
        int LEFT_HANDLE = 0;
        int RIGHT_HANDLE = 1;

        void onTrigger(View view, int whichHandle);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String leftHint = "";
    private String rightHint = "";
    private OnTriggerListener listener;
    private int grabbed = -1;
    private float downX;

    public SlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftHintText(String hint) {
        leftHint = hint;
        invalidate();
    }

    public void setRightHintText(String hint) {
        rightHint = hint;
        invalidate();
    }

    public void setOnTriggerListener(OnTriggerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // only a touch on one of the handles, the outer thirds, grabs it
                grabbed = x < getWidth() / 3f ? OnTriggerListener.LEFT_HANDLE : x > getWidth() * 2 / 3f ? OnTriggerListener.RIGHT_HANDLE : -1;
                downX = x;
                return grabbed != -1;
            case MotionEvent.ACTION_UP:
                // The left handle counts movement to the right and the right handle movement to
                // the left. Down at 50 and up at 250 on a width of 300 gives 200, which is more
                // than 150 and triggers.
                float moved = grabbed == OnTriggerListener.LEFT_HANDLE ? x - downX : downX - x;
                if (grabbed != -1 && moved > getWidth() / 2f) {
                    onTrigger(grabbed);
                }
                grabbed = -1;
                return true;
            default:
                return true;
        }
    }

    /**
     * Android44xAnim overrides this to act on its page directly, so a listener set on it is not
     * called.
     */
    protected void onTrigger(int whichHandle) {
        if (listener != null) {
            listener.onTrigger(this, whichHandle);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        paint.setColor(0xff2e9e44);
        canvas.drawCircle(r, r, r, paint);
        paint.setColor(0xffd23f31);
        canvas.drawCircle(getWidth() - r, r, r, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(r / 2);
        // Each hint sits 8 px beside its circle; the right hint is measured so that it ends 8 px
        // before the right circle.
        canvas.drawText(leftHint, 2 * r + 8, r, paint);
        canvas.drawText(rightHint, getWidth() - 2 * r - 8 - paint.measureText(rightHint), r, paint);
    }
}
