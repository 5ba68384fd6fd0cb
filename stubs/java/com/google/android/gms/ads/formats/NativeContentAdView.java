// Stand-in for the Google Mobile Ads SDK (not rebuilt here): adds the logo slot.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public final class NativeContentAdView extends NativeAdView {
    private View logoView;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public void setLogoView(View view) {
        logoView = view;
    }

    public View getLogoView() {
        return logoView;
    }
}
