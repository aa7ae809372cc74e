// Stand-in for AppLovin MAX's MaxNativeAdLoader (com.applovin.mediation.nativeAds), which no registry here serves.
// loadAd(view) renders a placeholder native ad into the view, then reports it loaded and revenue of zero
// (or, while a test's MaxStandIn.failLoads lasts, reports no fill).
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxStandIn;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener nativeAdListener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        nativeAdListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        MaxStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (MaxStandIn.failLoads > 0 && nativeAdListener != null) {
                MaxStandIn.failLoads--;
                nativeAdListener.onNativeAdLoadFailed(adUnitId, MaxStandIn.error("No fill"));
                return;
            }
            MaxNativeAd nativeAd = new MaxNativeAd();
            MaxAd ad = MaxStandIn.ad(MaxAdFormat.NATIVE, adUnitId, nativeAd);
            if (view != null) {
                view.render(nativeAd);
            }
            if (nativeAdListener != null) {
                nativeAdListener.onNativeAdLoaded(view, ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
    }

    /** Destroys one loaded ad; the loader stays usable. */
    public void destroy(MaxAd ad) {
    }

    /** Destroys the loader: a load still on its way is dropped. */
    public void destroy() {
        destroyed = true;
    }
}
