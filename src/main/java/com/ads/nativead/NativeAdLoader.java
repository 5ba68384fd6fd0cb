/*
 * Fills one container with a native ad, trying ad sources from a JSON order list until one
 * displays. setup stores the container, settings and view holder, parses the order and calls
 * loadNext, which reads the next code, sets adType and starts an express, Facebook or AdLoader
 * request. The listener classes call loadNext on failure and the matching show method on success;
 * skips and caught exceptions also call loadNext, so the chain normally stops when an ad shows or
 * the list runs out. Loaded ads and the express view stay in fields for destroyAds, pause, resume
 * and release.
 */
package com.ads.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.contract.BannerAdInfo;
import com.b.a.contract.NativeAdViews;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAd.Image;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NativeAdLoader {
    /**
     * Shared by all instances; set only after MobileAds.initialize returns without throwing, so a
     * failed attempt is retried on the next Google load.
     */
    private static boolean adsInitialized = false;
    /**
     * Package-private so the listeners can reach them; the Facebook ad is assigned by loadFanAd,
     * and the two Google formats by their listeners.
     */
    NativeAd fanAd;
    NativeAppInstallAd appInstallAd;
    NativeContentAd contentAd;
    /**
     * Set to typeExpress, typeFan or typeLoader before each request; the listeners compare it
     * with them.
     */
    int adType;
    private ViewGroup container;
    /**
     * Fixed tags compared against adType; each names the kind of request, not a specific unit id.
     */
    final int typeExpress = 0;
    final int typeFan = 1;
    final int typeLoader = 2;
    private BannerAdInfo settings;
    private NativeAdViews views;
    /**
     * Position of the next adOrder entry; it only increases, so each entry is tried at most once
     * per loader.
     */
    private int index;
    // Ad sources to try, in order; each failure moves on to the next entry
    private JSONArray adOrder = new JSONArray();
    /**
     * Current express view, kept for pause, resume, clearViews and destroyAds; a new one is
     * created for each express request.
     */
    private NativeExpressAdView expressAdView;

    public NativeAdLoader() {
    }

    /**
     * Takes the entry at index and starts the matching request: aeh and ael choose express with
     * the refresh or backup refresh id, fnh and fnl choose Facebook with the unit or refresh id,
     * and aah and aal choose the AdLoader with the unit or backup id. For example, with order
     * ["fnh","aah"] and Facebook disabled, the first call moves index to 1 and loadFanAd skips
     * back here; the second call moves index to 2 and starts the AdLoader. Once index reaches the
     * length, a call does nothing.
     */
    final void loadNext(Context context) {
        if (index < adOrder.length()) {
            String adValue = "";
            try {
                adValue = adOrder.getString(index);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Incremented in finally so that an entry that cannot be read as a string is still
                // passed over rather than retried forever.
                index++;
            }
            if (adValue.equals("aeh")) {
                adType = typeExpress;
                loadExpressAd(context, settings.getAdmobRefreshUnitId());
            } else if (adValue.equals("ael")) {
                adType = typeExpress;
                loadExpressAd(context, settings.getAdmobBackupRefreshId());
            } else if (adValue.equals("fnh")) {
                adType = typeFan;
                loadFanAd(context, settings.getFacebookUnitId());
            } else if (adValue.equals("fnl")) {
                adType = typeFan;
                loadFanAd(context, settings.getFacebookRefreshUnitId());
            } else if (adValue.equals("aah")) {
                adType = typeLoader;
                loadAdmobNative(context, settings.getAdmobUnitId());
            } else if (adValue.equals("aal")) {
                adType = typeLoader;
                loadAdmobNative(context, settings.getAdmobBackupUnitId());
            } else {
                // Unknown codes, and an unreadable entry whose adValue keeps its initial value,
                // skip straight to the next entry by recursion.
                loadNext(context);
            }
            // Logged after the request has started, so when entries are skipped by recursion the
            // later codes are logged before the earlier ones.
            Logger.d(adValue);
        }
    }

    /**
     * Fills the shared asset views from the Facebook ad, adds an AdChoicesView, shows the ad
     * container while hiding the express slot, registers the five asset views as clickable, and
     * attaches the media container to the container before render. A null context or ad, or any
     * exception while filling, moves on to the next source.
     */
    void showFanAd(Context context, NativeAd nativeAd) {
        if (context == null || nativeAd == null) {
            loadNext(context);
            return;
        }
        clearViews();
        try {
            if (!TextUtils.isEmpty(nativeAd.getAdTitle())) {
                views.getTitleView().setText(nativeAd.getAdTitle());
            }
            if (!TextUtils.isEmpty(nativeAd.getAdBody())) {
                views.getBodyView().setText(nativeAd.getAdBody());
            }
            if (!TextUtils.isEmpty(nativeAd.getAdCallToAction())) {
                views.getCallToActionView().setText(nativeAd.getAdCallToAction());
            }
            // isImageEnabled() gates only the cover image here; the icon is loaded whenever its URL
            // is non-empty.
            if (settings.isImageEnabled() && !TextUtils.isEmpty(nativeAd.getAdCoverImage().getUrl())) {
                Glide.with(context.getApplicationContext()).load(nativeAd.getAdCoverImage().getUrl()).dontAnimate().into(views.getImageView());
            }
            if (!TextUtils.isEmpty(nativeAd.getAdIcon().getUrl())) {
                Glide.with(context.getApplicationContext()).load(nativeAd.getAdIcon().getUrl()).dontAnimate().into(views.getIconView());
            }
            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
            views.getAdChoicesContainer().addView(adChoicesView);
            views.getAdContainer().setVisibility(View.VISIBLE);
            // The root view is where showExpressAd places the express ad, so it is hidden whenever
            // a native layout is shown.
            views.getRootView().setVisibility(View.GONE);
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(views.getTitleView());
            clickableViews.add(views.getBodyView());
            clickableViews.add(views.getCallToActionView());
            clickableViews.add(views.getImageView());
            clickableViews.add(views.getIconView());
            nativeAd.registerViewForInteraction(views.getAdContainer(), clickableViews);
            // clearViews detached the media container earlier, so adding it here does not fail
            // because of an existing parent.
            container.addView(views.getMediaContainer());
            views.render();
            Logger.d("show fan native ad = " + nativeAd.getAdTitle());
        } catch (Exception e) {
            e.printStackTrace();
            loadNext(context);
        }
    }

    /**
     * Binds the shared title, body, call-to-action, icon and image views to a
     * NativeAppInstallAdView, fills them from the ad and passes the ad to setNativeAd, then
     * reveals the native layout as showFanAd does. A missing icon or image leaves that view
     * untouched; any exception falls through to loadNext.
     */
    void showNativeAd(Context context, NativeAppInstallAd nativeAd) {
        if (context == null || nativeAd == null) {
            loadNext(context);
            return;
        }
        clearViews();
        try {
            NativeAppInstallAdView adView = new NativeAppInstallAdView(context.getApplicationContext());
            adView.setHeadlineView(views.getTitleView());
            adView.setBodyView(views.getBodyView());
            adView.setCallToActionView(views.getCallToActionView());
            adView.setIconView(views.getIconView());
            adView.setImageView(views.getImageView());
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            Image icon = nativeAd.getIcon();
            if (icon != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            }
            // The main image is used only when isImageEnabled() is true, and then only the first
            // image.
            if (settings.isImageEnabled()) {
                Image image = null;
                List<Image> images = nativeAd.getImages();
                if (images != null && !images.isEmpty()) {
                    image = images.get(0);
                }
                if (image != null) {
                    ((ImageView) adView.getImageView()).setImageDrawable(image.getDrawable());
                }
            }
            adView.setNativeAd(nativeAd);
            views.getAdContainer().setVisibility(View.VISIBLE);
            views.getRootView().setVisibility(View.GONE);
            container.addView(views.getMediaContainer());
            views.render();
        } catch (Exception e) {
            e.printStackTrace();
            loadNext(context);
        }
    }

    /**
     * Same flow as the app-install overload, except that the ad's logo goes into the icon view
     * through setLogoView and no icon is read.
     */
    void showNativeAd(Context context, NativeContentAd nativeAd) {
        if (context == null || nativeAd == null) {
            loadNext(context);
            return;
        }
        clearViews();
        try {
            NativeContentAdView adView = new NativeContentAdView(context.getApplicationContext());
            adView.setHeadlineView(views.getTitleView());
            adView.setBodyView(views.getBodyView());
            adView.setCallToActionView(views.getCallToActionView());
            adView.setLogoView(views.getIconView());
            adView.setImageView(views.getImageView());
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            Image logo = nativeAd.getLogo();
            if (logo != null) {
                ((ImageView) adView.getLogoView()).setImageDrawable(logo.getDrawable());
            }
            if (settings.isImageEnabled()) {
                List<Image> images = nativeAd.getImages();
                Image image;
                if (images != null && !images.isEmpty()) {
                    image = images.get(0);
                } else {
                    image = null;
                }
                if (image != null) {
                    ((ImageView) adView.getImageView()).setImageDrawable(image.getDrawable());
                }
            }
            adView.setNativeAd(nativeAd);
            views.getAdContainer().setVisibility(View.VISIBLE);
            views.getRootView().setVisibility(View.GONE);
            container.addView(views.getMediaContainer());
            views.render();
        } catch (Exception e) {
            e.printStackTrace();
            loadNext(context);
        }
    }

    /**
     * Skipped, moving to the next source, when the id is empty or settings.isRefreshEnabled() is
     * false.
     */
    private void loadExpressAd(final Context context, String adId) {
        if (context == null || TextUtils.isEmpty(adId) || !settings.isRefreshEnabled()) {
            loadNext(context);
            return;
        }
        // MobileAds is initialized before the first Google request; destroyAds then releases the
        // previous ads only once this source is known to be used.
        initAds(context);
        destroyAds();
        try {
            expressAdView = new NativeExpressAdView(context.getApplicationContext());
            expressAdView.setAdUnitId(adId);
            expressAdView.setAdSize(settings.getAdSize());
            expressAdView.setAdListener(new ExpressAdListener(this, context));
            expressAdView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
            loadNext(context);
        } catch (Error e) {
            e.printStackTrace();
            loadNext(context);
        }
    }

    /**
     * Uses the application context; any Throwable is only logged, which leaves adsInitialized
     * false.
     */
    private static void initAds(Context context) {
        if (!adsInitialized) {
            try {
                MobileAds.initialize(context.getApplicationContext());
                adsInitialized = true;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Skipped when the id is empty or settings.isFacebookEnabled() is false. No MobileAds initialization
     * is needed on this path.
     */
    private void loadFanAd(final Context context, String adId) {
        if (context == null || TextUtils.isEmpty(adId) || !settings.isFacebookEnabled()) {
            loadNext(context);
            return;
        }
        destroyAds();
        try {
            // The new NativeAd replaces fanAd, which FanAdListener reads back when the load
            // succeeds.
            fanAd = new NativeAd(context.getApplicationContext(), adId);
            fanAd.setAdListener(new FanAdListener(this, context));
            fanAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            loadNext(context);
        } catch (Error e) {
            e.printStackTrace();
            loadNext(context);
        }
    }

    /**
     * Shows the loaded express view by hiding the native ad container, making the root view
     * visible and placing the express view inside it before attaching the media container. A null
     * context or view, or any exception, moves on to the next source.
     */
    final void showExpressAd(Context context) {
        if (context == null || expressAdView == null) {
            loadNext(context);
            return;
        }
        clearViews();
        try {
            views.getAdContainer().setVisibility(View.GONE);
            views.getRootView().setVisibility(View.VISIBLE);
            views.getRootView().addView(expressAdView);
            container.addView(views.getMediaContainer());
            views.render();
            Logger.d("show admob express ad");
        } catch (final Exception e) {
            e.printStackTrace();
            loadNext(context);
        }
    }

    /**
     * Skipped when the id is empty or settings.isAdmobEnabled() is false. One request serves either
     * format, and whichever loaded-listener fires decides which showNativeAd runs.
     */
    private void loadAdmobNative(final Context context, String id) {
        if (context == null || TextUtils.isEmpty(id) || !settings.isAdmobEnabled()) {
            loadNext(context);
            return;
        }
        initAds(context);
        destroyAds();
        try {
            // Both format listeners share this request, and FallbackAdListener reacts only to
            // failure. The options ask for a single image delivered as a drawable rather than a
            // URL, which is what the show methods read through getDrawable.
            AdLoader adLoader = new AdLoader.Builder(context.getApplicationContext(), id)
                    .forAppInstallAd(new AppInstallAdListener(this, context))
                    .forContentAd(new ContentAdListener(this, context))
                    .withAdListener(new FallbackAdListener(this, context))
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .setRequestMultipleImages(false)
                            .setReturnUrlsForImageAssets(false)
                            .setAdChoicesPlacement(1)
                            .setImageOrientation(1)
                            .build())
                    .build();
            AdRequest.Builder builder = new AdRequest.Builder();
            adLoader.loadAd(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            loadNext(context);
        } catch (Error e) {
            e.printStackTrace();
            loadNext(context);
        }
    }

    /**
     * Releases the held express view, Facebook ad and Google native ads before a new request and
     * on release; the Google native fields are cleared after destroy. Exceptions are only logged,
     * so the caller's load continues.
     */
    private void destroyAds() {
        try {
            if (expressAdView != null)
                expressAdView.destroy();
            if (fanAd != null)
                fanAd.destroy();
            if (appInstallAd != null) {
                appInstallAd.destroy();
                appInstallAd = null;
            }
            if (contentAd != null) {
                contentAd.destroy();
                contentAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the container and detaches the media container and the express view from wherever
     * they sit so they can be re-added; the container stays in its parent.
     */
    private void clearViews() {
        container.removeAllViews();
        if (views.getMediaContainer().getParent() instanceof ViewGroup) {
            ((ViewGroup) views.getMediaContainer().getParent()).removeView(views.getMediaContainer());
        }
        if (views.getRootView() != null) {
            views.getRootView().removeAllViews();
        }
        // This empties the express view's current parent entirely; after showExpressAd that parent
        // is the root view already emptied above.
        if (expressAdView != null && expressAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) expressAdView.getParent()).removeAllViews();
        }
    }

    /**
     * Forwards resume to the current express view, if any; the other ad types are not touched, and
     * exceptions are only logged.
     */
    public void resume() {
        try {
            if (expressAdView != null) {
                expressAdView.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before loading or release: loadNext, the show methods, clearViews and release
     * dereference the container, settings and views stored here. It starts loading right away
     * through loadNext.
     */
    public void setup(Context context, ViewGroup container, BannerAdInfo settings, NativeAdViews views) {
        this.container = container;
        this.settings = settings;
        this.views = views;
        try {
            // If getAdOrder() is not a JSON array, adOrder keeps its previous value, initially
            // empty, and loadNext then loads nothing.
            adOrder = new JSONArray(settings.getAdOrder());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadNext(context);
    }

    /**
     * Forwards pause to the current express view, if any, and only logs any exception.
     */
    public void pause() {
        try {
            if (expressAdView != null) {
                expressAdView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches all ad views from the container and then destroys the held ads; setup must have run
     * first, since clearViews uses container and views.
     */
    public void release() {
        clearViews();
        destroyAds();
    }
}
