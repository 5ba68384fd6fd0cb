package com.garritec.fakecall.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The 4.0 screen's answer control works as the 4.4 one.
 */
public class Android40xAnim extends Android44xAnim {
    public Android40xAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
