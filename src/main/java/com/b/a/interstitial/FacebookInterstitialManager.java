/*
 * Holds a single Facebook interstitial for the process and drives it through AdProvider. load
 * creates and requests an ad with the given placement id unless the held one is loaded. It then
 * points the ad's events at a new FacebookListener for this call's callback. A failure in load,
 * whether an Exception or an Error, clears the ad and reports "exception" or "error".
 */
package com.b.a.interstitial;

import android.content.Context;

import com.b.a.contract.AdCallback;
import com.b.a.contract.AdProvider;
import com.facebook.ads.InterstitialAd;

public class FacebookInterstitialManager implements AdProvider {
	private static FacebookInterstitialManager instance;
	private InterstitialAd ad;

	public static FacebookInterstitialManager getInstance() {
		if (instance == null) {
			instance = new FacebookInterstitialManager();
		}
		return instance;
	}

	private FacebookInterstitialManager() {
	}
	@Override
	public void load(Context context, String adUnitId, AdCallback callback) {
		try {
			if (ad == null || !ad.isAdLoaded()) {
				ad = new InterstitialAd(context.getApplicationContext(), adUnitId);
				ad.loadAd();
			} else if (callback != null) {
				// A kept ad answers this load as a loaded one.
				callback.onAdLoaded();
			}
			// The ad's events, new or kept, go to this load.
			ad.setAdListener(new FacebookListener(this, callback));
		} catch (Exception e) {
			destroy();
			if (callback != null) {
				callback.onAdFailed("exception");
			}
			e.printStackTrace();
		} catch (Error error) {
			destroy();
			if (callback != null) {
				callback.onAdFailed("error");
			}
			error.printStackTrace();
		}
	}

	@Override
	public boolean isLoaded() {
		return ad != null && ad.isAdLoaded();
	}

	@Override
	public boolean show() {
		boolean isShow = false;
		if (ad != null && ad.isAdLoaded()) {
			ad.show();
			isShow = true;
		}
		return isShow;
	}

	@Override
	public void destroy() {
		if (ad != null) {
			ad.setAdListener(null);
		}
		// With the reference cleared, isLoaded and show return false until the next load.
		ad = null;
	}
}
