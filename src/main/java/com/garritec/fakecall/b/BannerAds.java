/*
 * Configures a native banner ad slot on top of BaseBannerAds. One process-wide instance holds the
 * application context and supplies the ad order from ServerConfig's card order. It also supplies
 * fixed AdMob and Facebook unit ids and a size taken from the screen width. Each load or refresh
 * is given a newly inflated NativeAdViewHolder for the ad content.
 */
package com.garritec.fakecall.b;

import android.content.Context;

import com.adlib.ads.BaseBannerAds;
import com.b.a.config.ServerConfig;
import com.baselib.utils.DisplayUtils;
import com.google.android.gms.ads.AdSize;

public class BannerAds extends BaseBannerAds {
    private Context context;
    private static BannerAds instance;

    private BannerAds(Context context) {
        // Keeping the application context rather than the caller's lets the static instance
        // outlive any activity that first asked for it.
        this.context = context.getApplicationContext();
    }

    public static BannerAds getInstance(Context context) {
        if (instance == null) instance = new BannerAds(context);
        return instance;
    }

    public void loadBanner() {
        // Each call builds a new holder, so every load gets its own inflated view tree.
        load(this.context, new NativeAdViewHolder(this, this.context));
    }

    public void refreshBanner() {
        refresh(this.context, new NativeAdViewHolder(this, this.context));
    }

    @Override
    public String getAdOrder() {
        return ServerConfig.getInstance(this.context).getCardAdOrder();
    }

    @Override
    public boolean isFacebookFirst() {
        return false;
    }

    @Override
    public boolean isAdmobEnabled() {
        return true;
    }

    @Override
    public String getAdmobUnitId() {
        return "YOUR_ADMOB_NATIVE_ID";
    }

    @Override
    public String getAdmobRefreshUnitId() {
        return "YOUR_ADMOB_NATIVE_REFRESH_ID";
    }

    // screen width in dp, less a margin
    @Override
    public AdSize getAdSize() {
        // Width example: a 1080-pixel screen at density 3.0 is 360 dp, and subtracting 16 gives a
        // size of 344 by 150.
        return new AdSize((int) (DisplayUtils.getScreenWidth(this.context) / DisplayUtils.getDensity(this.context)) - 16, 150);
    }

    @Override
    public boolean isFacebookEnabled() {
        return true;
    }

    @Override
    public String getFacebookUnitId() {
        return "YOUR_FACEBOOK_NATIVE_ID";
    }

    @Override
    public String getFacebookRefreshUnitId() {
        return "YOUR_FACEBOOK_NATIVE_REFRESH_ID";
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public String getAdmobBackupUnitId() {
        return "YOUR_ADMOB_NATIVE_BACKUP_ID";
    }

    @Override
    public String getAdmobBackupRefreshId() {
        return "YOUR_ADMOB_NATIVE_BACKUP_REFRESH_ID";
    }
}
