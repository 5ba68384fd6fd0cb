// Stand-in for the Google Mobile Ads SDK (not rebuilt here): the options change nothing here.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public Builder setRequestMultipleImages(boolean multiple) {
            return this;
        }

        public Builder setReturnUrlsForImageAssets(boolean urls) {
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public Builder setImageOrientation(int orientation) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
