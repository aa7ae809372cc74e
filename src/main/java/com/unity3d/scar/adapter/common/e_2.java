package com.unity3d.scar.adapter.common;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

/**
 * Loads banner, rewarded and interstitial scar ads.
 */
public interface e_2 {
    /**
     * Loads a banner of the given width and height into bannerView; results go to the handler.
     */
    void a(Context context,
           BannerView bannerView,
           x5.c_2 placementRequest,
           int width,
           int height,
           ScarBannerAdHandler scarBannerAdHandler);
    /**
     * Loads a rewarded ad for the placement, reporting through the handler.
     */
    void b(Context context,
           x5.c_2 placementRequest,
           ScarRewardedAdHandler scarRewardedAdHandler);
    /**
     * Loads an interstitial ad for the placement, reporting through the handler.
     */
    void c(Context context,
           x5.c_2 placementRequest,
           ScarInterstitialAdHandler scarInterstitialAdHandler);
}
