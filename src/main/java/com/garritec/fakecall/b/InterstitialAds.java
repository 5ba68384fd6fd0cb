/*
 * Controls interstitial ads on top of BaseInterstitialAds, with the last show time kept and saved
 * in AdStateStore. Both loading and showing are refused while that time is under 300000 ms old.
 * The single instance holds the application context and reads the ad order from ServerConfig's
 * full-ad order.
 */
package com.garritec.fakecall.b;

import android.content.Context;

import com.adlib.ads.BaseInterstitialAds;
import com.b.a.contract.NativeAdInfo;
import com.b.a.config.ServerConfig;
import com.garritec.fakecall.obj.AdStateStore;

public class InterstitialAds extends BaseInterstitialAds implements NativeAdInfo {
    private Context context;
    private static InterstitialAds instance;

    private InterstitialAds(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InterstitialAds getInstance(Context context) {
        if (instance == null) instance = new InterstitialAds(context);
        return instance;
    }

    public void loadInterstitial() {
        // Skipped during the cooldown or while a load is already running, so repeated calls do not
        // stack requests.
        if (!wasShownRecently() && !isLoading()) load(context, this, null);
    }

    public boolean showInterstitialIfReady() {
        // When an ad is ready, the current time is stored and saved before returning true, which
        // starts the next cooldown. The method itself only records this time and reports
        // readiness.
        if (!wasShownRecently() && isReady()) {
            AdStateStore.getInstance(this.context).setLastShownTime(System.currentTimeMillis());
            AdStateStore.getInstance(this.context).save(this.context);
            return true;
        }
        return false;
    }

    // five-minute cooldown between interstitials
    public boolean wasShownRecently() {
        // Example: after a show at time T, calls before T plus 300000 ms return true and block
        // both loading and showing.
        return System.currentTimeMillis() - AdStateStore.getInstance(this.context).getLastShownTime() < 300000;
    }

    @Override
    public String getAdOrder() {
        return ServerConfig.getInstance(this.context).getFullAdOrder();
    }

    @Override
    public boolean isAdmobEnabled() {
        return true;
    }

    @Override
    public String getAdmobUnitId() {
        return "YOUR_ADMOB_INTERSTITIAL_ID";
    }

    @Override
    public String getAdmobBackupUnitId() {
        return "YOUR_ADMOB_INTERSTITIAL_BACKUP_ID";
    }

    @Override
    public boolean isFacebookEnabled() {
        return true;
    }

    @Override
    public String getFacebookUnitId() {
        return "YOUR_FACEBOOK_INTERSTITIAL_ID";
    }

    @Override
    public String getFacebookBackupUnitId() {
        return "YOUR_FACEBOOK_INTERSTITIAL_BACKUP_ID";
    }
}
