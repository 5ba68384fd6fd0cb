/*
 * Receives the app-install ad from the Google AdLoader request, stores it on the loader for
 * destroyAds to release later, and shows it only while adType is still typeLoader.
 */
package com.ads.nativead;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

class AppInstallAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final NativeAdLoader loader;
    final Context context;

    AppInstallAdListener(NativeAdLoader loader, final Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
        loader.appInstallAd = appInstallAd;
        if (loader.adType == loader.typeLoader) {
            loader.showNativeAd(context, appInstallAd);
        }
    }
}
