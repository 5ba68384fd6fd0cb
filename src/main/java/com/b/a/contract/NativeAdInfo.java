package com.b.a.contract;

/**
 * The JSON ad order, and the switch and unit ids of each source, of one full screen ad.
 */
public interface NativeAdInfo {
	String getAdOrder();
	boolean isAdmobEnabled();
	String getAdmobUnitId();
	String getAdmobBackupUnitId();
	boolean isFacebookEnabled();
	String getFacebookUnitId();
	String getFacebookBackupUnitId();
}
