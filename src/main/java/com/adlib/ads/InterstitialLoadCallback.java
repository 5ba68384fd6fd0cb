package com.adlib.ads;

import com.b.a.contract.AdCallback;

/**
 * Results of one source of the walk: a failure moves on to the next source.
 */
class InterstitialLoadCallback implements AdCallback {
    final BaseInterstitialAds owner;

    InterstitialLoadCallback(BaseInterstitialAds owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        owner.onLoaded();
    }

    @Override
    public void onAdFailed(String error) {
        owner.loadNext();
    }

    @Override
    public void onAdClosed() {
        owner.onClosed();
    }
}
