package com.ads.nativead;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.orhanobut.logger.Logger;

/**
 * Callbacks for a FAN native request; clicks and impressions are not handled.
 */
class FanAdListener implements AdListener {
    final NativeAdLoader loader;
    final Context context;

    FanAdListener(NativeAdLoader loader, final Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        Logger.d("load fan native ad", new Object[0]);
        // 1: a FAN native ad is the current source
        if (loader.adType == 1) {
            loader.showAdmobNative(context, loader.fanAd);
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Logger.d("load fan native error : " + error.b(), new Object[0]);
        // 1: a FAN native ad is the current source
        if (loader.adType == 1) {
            loader.loadNext(context);
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
