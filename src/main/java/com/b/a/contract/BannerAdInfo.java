package com.b.a.contract;

import com.google.android.gms.ads.AdSize;

/**
 * Settings of one banner slot: the JSON ad order, the switch and unit ids of each source, and its
 * AdMob size.
 */
public interface BannerAdInfo {

	String getAdOrder();

	boolean isImageEnabled();

	boolean isRefreshEnabled();

	String getAdmobRefreshUnitId();

	String getAdmobBackupRefreshId();

	AdSize getAdSize();

	boolean isFacebookEnabled();

	String getFacebookRefreshUnitId();

	String getAdmobUnitId();

	String getAdmobBackupUnitId();

	String getFacebookUnitId();

	boolean isAdmobEnabled();
}
