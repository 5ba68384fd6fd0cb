// Stand-in for the Google Mobile Ads SDK (not rebuilt here): an app-install ad without an icon.
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public Image getIcon() {
        return null;
    }
}
