/*
 * Relays Facebook native ad events to the loader: a successful load displays the loader's own
 * fanAd field, an error moves to the next source, and clicks and impressions are ignored.
 */
package com.ads.nativead;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.orhanobut.logger.Logger;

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
        Logger.d("load fan native ad");
        // Events for a request superseded by a non-Facebook source are dropped because adType no
        // longer matches.
        if (loader.adType == loader.typeFan) {
            loader.showFanAd(context, loader.fanAd);
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Logger.d("load fan native error : " + error.getErrorCode());
        if (loader.adType == loader.typeFan) {
            loader.loadNext(context);
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
