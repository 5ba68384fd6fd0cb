// Stand-in for the Facebook Audience Network SDK (not rebuilt here). A load answers "loaded" on
// the main looper with blank texts and no image URLs.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public final class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public String getAdTitle() {
        return "";
    }

    public String getAdBody() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public Image getAdCoverImage() {
        return new Image();
    }

    public Image getAdIcon() {
        return new Image();
    }

    /**
     * Does nothing in this stub, unlike the Audience Network SDK, which tracks impressions and
     * clicks on the given views.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public static final class Image {
        public String getUrl() {
            return "";
        }
    }
}
