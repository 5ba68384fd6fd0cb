package com.adlib.ads;

import com.b.a.contract.BannerAdInfo;
import com.google.android.gms.ads.AdSize;

/**
 * Hands a banner's settings to NativeAdLoader under the names it reads them by: the JSON ad order,
 * the AdMob express ids (aeh, ael), the AdMob native ids (aah, aal) and the Facebook ids (fnh,
 * fnl), and the switch of each source.
 */
class BannerAdSettings implements BannerAdInfo {
    final BaseBannerAds owner;

    BannerAdSettings(BaseBannerAds owner) {
        this.owner = owner;
    }

    @Override
    public String getAdUnitId() {
        return owner.getAdOrder();
    }

    // images are always shown when an ad has them
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isRefreshable() {
        return owner.isRefreshEnabled();
    }

    @Override
    public String getTitle() {
        return owner.getAdmobRefreshUnitId();
    }

    @Override
    public String getBody() {
        return owner.getAdmobBackupRefreshId();
    }

    @Override
    public AdSize getAdSize() {
        return owner.getAdSize();
    }

    @Override
    public boolean isVisible() {
        return owner.isFacebookEnabled();
    }

    @Override
    public String getImageUrl() {
        return owner.getFacebookRefreshUnitId();
    }

    @Override
    public String getIconUrl() {
        return owner.getAdmobUnitId();
    }

    @Override
    public String getCallToAction() {
        return owner.getAdmobBackupUnitId();
    }

    @Override
    public String getAdChoicesUrl() {
        return owner.getFacebookUnitId();
    }

    @Override
    public boolean isTestMode() {
        return owner.isAdmobEnabled();
    }
}
