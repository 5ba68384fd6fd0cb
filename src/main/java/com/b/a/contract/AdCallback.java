/*
 * Receives an ad load's success, its failure reason text, and the close.
 */
package com.b.a.contract;

public interface AdCallback {
	void onAdLoaded();
	void onAdFailed(String error);
	void onAdClosed();
}
