// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads.interstitial), which no registry here serves.
// load() hands over a placeholder ad at once; show() reports shown, an impression, a paid event of zero,
// then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.FullScreenAdStandIn;

public class InterstitialAd extends FullScreenAdStandIn {
    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        InterstitialAd ad = new InterstitialAd();
        AdsStandIn.post(() -> callback.onAdLoaded(ad));
    }

    public void show(Activity activity) {
        showOnce(null);
    }
}
