package com.baselib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

/**
 * An ImageView that survives a failed draw, such as of a recycled bitmap, and reports it with the
 * name of the page it is on.
 */
public class CatchErrorImageView extends ImageView {
    private String pageName = "";

    public CatchErrorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            Log.e("CatchErrorImageView", "draw failed on " + pageName, e);
        }
    }
}
