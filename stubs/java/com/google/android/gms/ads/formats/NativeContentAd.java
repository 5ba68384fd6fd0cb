// Stand-in for the Google Mobile Ads SDK (not rebuilt here): a content ad without a logo.
package com.google.android.gms.ads.formats;

public class NativeContentAd extends NativeAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public Image getLogo() {
        return null;
    }
}
