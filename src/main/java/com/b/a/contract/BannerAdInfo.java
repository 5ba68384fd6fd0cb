package com.b.a.contract;

import com.google.android.gms.ads.AdSize;

/**
 * Settings and creative fields for one banner slot, including its AdMob size.
 */
public interface BannerAdInfo {

	String getAdUnitId();

	boolean isEnabled();

	boolean isRefreshable();

	String getTitle();

	String getBody();

	AdSize getAdSize();

	boolean isVisible();

	String getImageUrl();

	String getIconUrl();

	String getCallToAction();

	String getAdChoicesUrl();

	boolean isTestMode();
}
