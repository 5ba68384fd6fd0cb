package com.b.a.contract;

/**
 * Text fields, a sponsored flag and image links of one native ad.
 */
public interface NativeAdInfo {
	String getTitle();
	boolean isSponsored();
	String getDescription();
	String getCallToAction();
	boolean isValid();
	String getIconUrl();
	String getImageUrl();
}
