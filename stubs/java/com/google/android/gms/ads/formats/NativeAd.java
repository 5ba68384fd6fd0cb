// Stand-in for the Google Mobile Ads SDK (not rebuilt here): base of the native ad formats.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    // No creative content: blank texts and no images.
    public CharSequence getHeadline() {
        return "";
    }

    public CharSequence getBody() {
        return "";
    }

    public CharSequence getCallToAction() {
        return "";
    }

    public List<Image> getImages() {
        return new ArrayList<>();
    }

    public void destroy() {
    }
}
