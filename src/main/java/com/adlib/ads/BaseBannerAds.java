package com.adlib.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.nativead.NativeAdLoader;
import com.b.a.contract.NativeAdViews;
import com.google.android.gms.ads.AdSize;

/**
 * One native ad slot: each load runs a NativeAdLoader over the ad order into a container of its
 * own, which showNativeAd moves into the screen's slot.
 */
public abstract class BaseBannerAds {
    private NativeAdLoader loader;
    private ViewGroup container;

    public abstract String getAdOrder();

    public abstract boolean isFacebookFirst();

    public abstract boolean isAdmobEnabled();

    public abstract String getAdmobUnitId();

    public abstract String getAdmobRefreshUnitId();

    public abstract AdSize getAdSize();

    public abstract boolean isFacebookEnabled();

    public abstract String getFacebookUnitId();

    public abstract String getFacebookRefreshUnitId();

    public abstract boolean isRefreshEnabled();

    public abstract String getAdmobBackupUnitId();

    public abstract String getAdmobBackupRefreshId();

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
        loader.setup(context, container, new BannerAdSettings(this), views);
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
