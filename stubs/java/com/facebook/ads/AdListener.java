// Stand-in for the Facebook Audience Network SDK (not rebuilt here): ad events.
package com.facebook.ads;

public interface AdListener {
    void onAdClicked(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onLoggingImpression(Ad ad);
}
