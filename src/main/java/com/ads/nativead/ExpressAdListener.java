/*
 * Reports the outcome of a NativeExpressAdView load back to the loader: on success it shows the
 * express ad, and on failure it tries the next source in the order.
 */
package com.ads.nativead;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.orhanobut.logger.Logger;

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
        Logger.d("express ad load failed = " + errorCode);
        // A callback that arrives after loadNext has moved to a non-express source is ignored.
        if (loader.adType == loader.typeExpress) {
            loader.loadNext(context);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Logger.d("express ad loaded");
        if (loader.adType == loader.typeExpress) {
            loader.showExpressAd(context);
        }
    }
}
