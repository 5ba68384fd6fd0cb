/*
 * Gives the views that a native ad layout fills, from the root and the containers to the text and
 * image views, and a render step.
 */
package com.b.a.contract;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public interface NativeAdViews {
	
	ViewGroup getRootView();

	ViewGroup getAdContainer();

	ImageView getImageView();

	ImageView getIconView();

	TextView getTitleView();

	TextView getBodyView();

	TextView getCallToActionView();

	ViewGroup getMediaContainer();

	ViewGroup getAdChoicesContainer();

	void render();
}
