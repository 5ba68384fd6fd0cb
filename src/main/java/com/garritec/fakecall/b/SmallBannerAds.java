/*
 * Configures the smaller native banner slot on top of BaseBannerAds. Like BannerAds, it uses
 * ServerConfig's card ad order and has refresh turned on. It has its own AdMob and Facebook unit
 * ids and a full-width size 80 dp tall. One process-wide instance keeps the application context
 * and gives each load or refresh a freshly inflated SmallNativeAdViewHolder.
 */
package com.garritec.fakecall.b;

import android.content.Context;

import com.adlib.ads.BaseBannerAds;
import com.b.a.config.ServerConfig;
import com.baselib.utils.DisplayUtils;
import com.google.android.gms.ads.AdSize;

public class SmallBannerAds extends BaseBannerAds {
    private Context context;
    private static SmallBannerAds instance;

    private SmallBannerAds(Context context) {
        // Storing the application context keeps the static instance from holding on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public static SmallBannerAds getInstance(Context context) {
        if (instance == null) instance = new SmallBannerAds(context);
        return instance;
    }

    public void loadSmallBanner() {
        // A new holder per call means each load renders into its own view tree.
        load(this.context, new SmallNativeAdViewHolder(this, this.context));
    }

    public void refreshSmallBanner() {
        refresh(this.context, new SmallNativeAdViewHolder(this, this.context));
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
        return "YOUR_ADMOB_SMALL_NATIVE_ID";
    }

    @Override
    public String getAdmobRefreshUnitId() {
        return "YOUR_ADMOB_SMALL_NATIVE_REFRESH_ID";
    }

    // full screen width in dp
    @Override
    public AdSize getAdSize() {
        // Example: 1080 pixels at density 3.0 gives 360 dp, so the size is 360 by 80; unlike
        // BannerAds, no margin is subtracted.
        return new AdSize((int) (DisplayUtils.getScreenWidth(this.context) / DisplayUtils.getDensity(this.context)), 80);
    }

    @Override
    public boolean isFacebookEnabled() {
        return true;
    }

    @Override
    public String getFacebookUnitId() {
        return "YOUR_FACEBOOK_SMALL_NATIVE_ID";
    }

    @Override
    public String getFacebookRefreshUnitId() {
        return "YOUR_FACEBOOK_SMALL_NATIVE_REFRESH_ID";
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public String getAdmobBackupUnitId() {
        return "YOUR_ADMOB_SMALL_NATIVE_BACKUP_ID";
    }

    @Override
    public String getAdmobBackupRefreshId() {
        return "YOUR_ADMOB_SMALL_NATIVE_BACKUP_REFRESH_ID";
    }
}
