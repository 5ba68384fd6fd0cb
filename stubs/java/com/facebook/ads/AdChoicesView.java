// Stand-in for the Facebook Audience Network SDK (not rebuilt here): the ad-choices mark, empty,
// 16 dp square.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }
}
