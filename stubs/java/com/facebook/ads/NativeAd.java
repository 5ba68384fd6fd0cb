// Stand-in for the Facebook Audience Network SDK (not rebuilt here). Members keep the names the
// app's code calls them by: b() loads, c() destroys, h()/j()/k() are title, body and call to
// action, f() the icon and e() the cover image, whose a() is the image URL. A load answers
// "loaded" on the main looper with blank texts and no image URLs.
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

    public void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public void c() {
        listener = null;
    }

    public String h() {
        return "";
    }

    public String j() {
        return "";
    }

    public String k() {
        return "";
    }

    public Image f() {
        return new Image();
    }

    public Image e() {
        return new Image();
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public static final class Image {
        public String a() {
            return "";
        }
    }
}
