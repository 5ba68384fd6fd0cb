package com.adlib.ads;

import android.content.Context;
import android.text.TextUtils;

import com.b.a.contract.AdCallback;
import com.b.a.contract.AdProvider;
import com.b.a.contract.NativeAdInfo;
import com.b.a.interstitial.AdMobInterstitialManager;
import com.b.a.interstitial.FacebookInterstitialManager;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Full screen ads. A load walks the JSON ad order ("fah", "fal" for AdMob, "ffh", "ffl" for
 * Facebook; h the unit id, l the backup id) until one source loads.
 */
public abstract class BaseInterstitialAds implements NativeAdInfo {
    private Context context;
    private NativeAdInfo info;
    private AdCallback callback;
    private JSONArray order = new JSONArray();
    private int index;
    private boolean loading;
    private boolean showing;
    AdProvider provider;

    /**
     * Says whether an ad may be shown now, and records the showing.
     */
    public abstract boolean showInterstitialIfReady();

    public void load(Context context, NativeAdInfo info, AdCallback callback) {
        this.context = context;
        this.info = info;
        this.callback = callback;
        try {
            order = new JSONArray(info.getAdOrder());
        } catch (JSONException e) {
            e.printStackTrace();
            order = new JSONArray();
        }
        index = 0;
        loading = true;
        loadNext();
    }

    /**
     * Tries the next source of the order; an unknown entry, a switched off source or an empty id
     * moves on. Past the end the load has failed.
     */
    final void loadNext() {
        if (index >= order.length()) {
            loading = false;
            if (callback != null) callback.onAdFailed("no ad");
            return;
        }
        String entry = order.optString(index++);
        boolean admob = entry.startsWith("fa") && info.isAdmobEnabled();
        boolean facebook = entry.startsWith("ff") && info.isFacebookEnabled();
        String id = "";
        if (admob) id = entry.endsWith("h") ? info.getAdmobUnitId() : info.getAdmobBackupUnitId();
        if (facebook) id = entry.endsWith("h") ? info.getFacebookUnitId() : info.getFacebookBackupUnitId();
        if (TextUtils.isEmpty(id) || !(entry.endsWith("h") || entry.endsWith("l"))) {
            loadNext();
            return;
        }
        provider = admob ? AdMobInterstitialManager.getInstance() : FacebookInterstitialManager.getInstance();
        provider.load(context, id, new InterstitialLoadCallback(this));
    }

    final void onLoaded() {
        loading = false;
        if (callback != null) callback.onAdLoaded();
    }

    final void onClosed() {
        showing = false;
        if (callback != null) callback.onAdClosed();
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReady() {
        return provider != null && provider.isLoaded();
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Shows a loaded ad unless the cooldown of showInterstitialIfReady holds it back.
     */
    public boolean show() {
        if (showInterstitialIfReady() && provider.show()) {
            showing = true;
        }
        return showing;
    }
}
