/*
 * Forwards one load's Facebook interstitial events to its AdCallback. A load becomes onAdLoaded,
 * an error becomes onAdFailed with the SDK code in its text, and a dismissal becomes onAdClosed
 * after the owner drops the ad. Clicks, impressions and display do nothing.
 */
package com.b.a.interstitial;

import com.b.a.contract.AdCallback;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FacebookListener implements InterstitialAdListener {
	final FacebookInterstitialManager owner;
	final AdCallback callback;

	FacebookListener(FacebookInterstitialManager owner, AdCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onAdLoaded(Ad ad) {
		if (this.callback != null) {
			this.callback.onAdLoaded();
		}
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		if (this.callback != null) {
			// For example, code 1001 gives "facebook errorCode = 1001".
			this.callback.onAdFailed("facebook errorCode = " + adError.getErrorCode());
		}
	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onLoggingImpression(Ad ad) {

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		// Dismissal counts as close: the owner drops the ad first, so a load the caller starts on
		// close is kept.
		owner.destroy();
		if (this.callback != null) {
			this.callback.onAdClosed();
		}
	}
}
