package com.adlib.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.nativead.NativeAdLoader;
import com.b.a.contract.BannerAdInfo;
import com.b.a.contract.NativeAdViews;

/**
 * One native ad slot, and the settings its NativeAdLoader reads: each load walks the ad order into
 * a container of its own, which showNativeAd moves into the screen's slot.
 */
public abstract class BaseBannerAds implements BannerAdInfo {
    private NativeAdLoader loader;
    private ViewGroup container;

    public abstract boolean isFacebookFirst();

    // images are always shown when an ad has them
    @Override
    public boolean isImageEnabled() {
        return true;
    }

    /**
     * Drops the ad of an earlier load and walks the ad order anew.
     */
    public void load(Context context, NativeAdViews views) {
        if (container == null) {
            container = new FrameLayout(context);
        }
        if (loader != null) {
            loader.release();
        }
        loader = new NativeAdLoader();
        loader.setup(context, container, this, views);
    }

    public void refresh(Context context, NativeAdViews views) {
        if (isRefreshEnabled()) {
            load(context, views);
        }
    }

    /**
     * Moves the loaded ad from wherever it is shown into slot.
     */
    public void showNativeAd(ViewGroup slot) {
        if (container == null || container.getParent() == slot) {
            return;
        }
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        slot.removeAllViews();
        slot.addView(container);
    }

    public void pause() {
        if (loader != null) {
            loader.pause();
        }
    }

    public void resume() {
        if (loader != null) {
            loader.resume();
        }
    }

    public void destroy() {
        if (loader != null) {
            loader.release();
            loader = null;
        }
    }
}
