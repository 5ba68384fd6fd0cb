/*
 * Wraps one AdMob interstitial in a process-wide instance behind AdProvider. load builds and
 * requests a new ad unless the held one is already loaded. Each load attaches a fresh
 * AdMobListener, which reports to that call's callback and drops the ad on close. show and
 * isLoaded succeed only while the held ad is loaded; destroy detaches the listener and forgets the
 * ad.
 */
package com.b.a.interstitial;

import android.content.Context;

import com.b.a.contract.AdCallback;
import com.b.a.contract.AdProvider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitialManager implements AdProvider {

	private InterstitialAd interstitialAd;
	private static AdMobInterstitialManager instance;

	private AdMobInterstitialManager() {
	}
	
	public static AdMobInterstitialManager getInstance() {
		if (instance == null) {
			instance = new AdMobInterstitialManager();
		}
		return instance;
	}
	
	@Override
	public void load(Context context, String adUnitId, AdCallback callback) {
		try {
			if (interstitialAd == null || !interstitialAd.isLoaded()) {
				// A new object is built even when an unloaded one is held, so the unit id can
				// change between loads.
				interstitialAd = new InterstitialAd(context.getApplicationContext());
				interstitialAd.setAdUnitId(adUnitId);
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
			} else if (callback != null) {
				// A kept ad answers this load as a loaded one.
				callback.onAdLoaded();
			}
			// The ad's events, new or kept, go to this load.
			interstitialAd.setAdListener(new AdMobListener(this, callback));
		} catch (Exception e) {
			// Any failure clears the ad, so the next load starts over.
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
		return interstitialAd != null && interstitialAd.isLoaded();
	}

	@Override
	public boolean show() {
		boolean isShow = false;
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
			isShow = true;
		}
		return isShow;
	}

	@Override
	public void destroy() {
		if (interstitialAd != null) {
			interstitialAd.setAdListener(null);
		}
		interstitialAd = null;
	}
}
