/*
 * Receives the content ad from the Google AdLoader request, stores it on the loader for destroyAds
 * to release later, and displays it only while adType is still typeLoader.
 */
package com.ads.nativead;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeContentAd;

class ContentAdListener implements NativeContentAd.OnContentAdLoadedListener {
    final NativeAdLoader loader;
    final Context context;

    ContentAdListener(NativeAdLoader loader, final Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd contentAd) {
        loader.contentAd = contentAd;
        if (loader.adType == loader.typeLoader) {
            loader.showNativeAd(context, contentAd);
        }
    }
}
