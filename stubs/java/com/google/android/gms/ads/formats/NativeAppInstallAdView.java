// Stand-in for the Google Mobile Ads SDK (not rebuilt here): adds the icon slot.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

public final class NativeAppInstallAdView extends NativeAdView {
    private View iconView;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getIconView() {
        return iconView;
    }
}
