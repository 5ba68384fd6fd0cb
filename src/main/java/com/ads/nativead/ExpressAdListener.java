package com.ads.nativead;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.orhanobut.logger.Logger;

/**
 * Callbacks for a NativeExpressAdView request.
 */
class ExpressAdListener extends AdListener {
    final NativeAdLoader loader;
    final Context context;

    ExpressAdListener(NativeAdLoader loader, final Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Logger.d("express ad load failed = " + errorCode, new Object[0]);
        // 0: an express ad is the current source
        if (loader.adType == 0) {
            loader.loadNext(context);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Logger.d("express ad loaded", new Object[0]);
        // 0: an express ad is the current source
        if (loader.adType == 0) {
            loader.showExpressAd(context);
        }
    }
}
