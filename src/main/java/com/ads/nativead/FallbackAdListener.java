/*
 * General listener for the AdLoader request; only a load failure does anything, advancing the
 * loader to its next source, while success is handled by the app-install and content listeners.
 */
package com.ads.nativead;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

class FallbackAdListener extends AdListener {
    final NativeAdLoader loader;
    final Context context;

    FallbackAdListener(NativeAdLoader loader, final Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        loader.loadNext(context);
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdOpened() {
    }
}
