// Stand-in for the Google Mobile Ads SDK (not rebuilt here): a load answers on the main looper
// with a native ad without creative content, as an app-install ad when that format was asked for.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An app-install ad always wins when that listener is set, even if a content
                // listener is set too, whereas the Google SDK returns whichever requested format
                // it serves.
                if (builder.appInstallListener != null) {
                    builder.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd());
                } else if (builder.contentListener != null) {
                    builder.contentListener.onContentAdLoaded(new NativeContentAd());
                }
            }
        });
    }

    public static final class Builder {
        NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        NativeContentAd.OnContentAdLoadedListener contentListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
