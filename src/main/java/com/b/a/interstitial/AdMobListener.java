package com.b.a.interstitial;

import android.util.Log;

import com.b.a.contract.AdCallback;
import com.google.android.gms.ads.AdListener;

/**
 * Forwards AdMob events to the callback given to one load call.
 */
class AdMobListener extends AdListener {

	final AdMobInterstitialManager owner;
	final AdCallback callback;

	AdMobListener(AdMobInterstitialManager owner, AdCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		// After close the ad is dropped, so the next load, even one started on close, builds a
		// new one.
		owner.destroy();
		if (this.callback != null) {
			this.callback.onAdClosed();
		}
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		Log.e("full mob ad", "request failed =" + errorCode);
		if (this.callback != null) {
			this.callback.onAdFailed("admob errorCode = " + errorCode);
		}
	}

	@Override
	public void onAdLoaded() {
		Log.e("full mob ad", "request suceess");
		if (this.callback != null) {
			this.callback.onAdLoaded();
		}
	}

}
