/*
 * Declares three void entry points, each taking an Android Context, the placement's ScarAdMetadata
 * and a handler for one ad format. Since nothing is returned, outcomes can only reach the caller
 * through that handler. The banner entry also takes the BannerView plus an int width and height.
 */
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
    void a(Context context,
           BannerView bannerView,
           com.unity3d.scar.adapter.common.scarads.ScarAdMetadata placementRequest,
           int width,
           int height,
           ScarBannerAdHandler scarBannerAdHandler);
    void b(Context context,
           com.unity3d.scar.adapter.common.scarads.ScarAdMetadata placementRequest,
           ScarRewardedAdHandler scarRewardedAdHandler);
    void c(Context context,
           com.unity3d.scar.adapter.common.scarads.ScarAdMetadata placementRequest,
           ScarInterstitialAdHandler scarInterstitialAdHandler);
}
