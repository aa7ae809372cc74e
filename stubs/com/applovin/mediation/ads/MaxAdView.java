// Stand-in for AppLovin MAX's MaxAdView (com.applovin.mediation.ads), which no registry here serves.
// loadAd() shows a placeholder, a solid view with the word "Ad" at the format's height, then
// reports it loaded and revenue of zero. The placeholder never refreshes.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxStandIn;
import com.applovin.sdk.AppLovinSdkUtils;

/**
 * loadAd() shows a placeholder view at the format's height in place of a loaded ad and reports
 * zero revenue, skipping it once destroy() has run. startAutoRefresh() and stopAutoRefresh() do
 * nothing here, whereas the SDK's ad view refreshes its ad on a timer by default.
 */
public class MaxAdView extends FrameLayout {
    private final MaxAdFormat adFormat;
    private final MaxAd ad;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Context context) {
        super(context);
        this.adFormat = adFormat;
        this.ad = MaxStandIn.ad(adFormat, adUnitId, null);
    }

    public MaxAdFormat getAdFormat() {
        return adFormat;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        MaxStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            removeAllViews();
            int height = AppLovinSdkUtils.dpToPx(getContext(), adFormat.getSize().getHeight());
            addView(MaxStandIn.placeholderView(getContext()),
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
    }

    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
