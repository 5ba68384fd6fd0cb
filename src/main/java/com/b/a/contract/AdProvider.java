/*
 * One ad source's cycle: load with a callback, check, show, destroy.
 */
package com.b.a.contract;

import android.content.Context;

public interface AdProvider {
	void load(Context mContext, String adUnitId, AdCallback callback);
	boolean isLoaded();
	boolean show();
	void destroy();
}
