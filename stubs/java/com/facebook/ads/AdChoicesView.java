// Stand-in for the Facebook Audience Network SDK (not rebuilt here): the ad-choices mark, empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
