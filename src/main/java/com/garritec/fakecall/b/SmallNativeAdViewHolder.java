/*
 * Supplies the views that a SmallBannerAds load fills with native ad content, looked up in one
 * native_ad_small layout inflated per holder. It reports rendering by posting an AdEvent built
 * with 2 on the default EventBus.
 */
package com.garritec.fakecall.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.contract.NativeAdViews;
import com.garritec.fakecall.R;
import com.garritec.fakecall.event.AdEvent;

import org.greenrobot.eventbus.EventBus;

class SmallNativeAdViewHolder implements NativeAdViews {
    private View adView;
    final SmallBannerAds owner;

    SmallNativeAdViewHolder(SmallBannerAds smallBannerAds, Context context) {
        this.owner = smallBannerAds;
        // Inflated without a parent, so the root's layout parameters take effect only once a
        // container adds the view.
        this.adView = LayoutInflater.from(context).inflate(R.layout.native_ad_small, null);
    }

    @Override
    public ViewGroup getMediaContainer() {
        // Returns the root cast to ViewGroup, which requires the small layout's root to be a
        // ViewGroup.
        return (ViewGroup) this.adView;
    }

    @Override
    public ViewGroup getAdContainer() {
        // Lookups run on every call against the inflated tree, using the same view ids as the
        // large native layout.
        return (ViewGroup) this.adView.findViewById(R.id.native_layout);
    }

    @Override
    public ImageView getImageView() {
        return (ImageView) this.adView.findViewById(R.id.native_cover);
    }

    @Override
    public ImageView getIconView() {
        return (ImageView) this.adView.findViewById(R.id.native_icon);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) this.adView.findViewById(R.id.native_title);
    }

    @Override
    public TextView getBodyView() {
        return (TextView) this.adView.findViewById(R.id.native_describe);
    }

    @Override
    public TextView getCallToActionView() {
        return (TextView) this.adView.findViewById(R.id.native_button);
    }

    @Override
    public ViewGroup getAdChoicesContainer() {
        return (ViewGroup) this.adView.findViewById(R.id.native_ad_choice_layout);
    }

    @Override
    public ViewGroup getRootView() {
        return (ViewGroup) this.adView.findViewById(R.id.admob_express_layout);
    }

    @Override
    public void render() {
        // Code 2 distinguishes this small banner's render event from the 1 that NativeAdViewHolder
        // posts.
        EventBus.getDefault().post(new AdEvent(2));
    }
}
