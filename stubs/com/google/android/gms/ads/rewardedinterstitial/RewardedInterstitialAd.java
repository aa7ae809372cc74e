// Stand-in for Google Mobile Ads' RewardedInterstitialAd (com.google.android.gms.ads.rewardedinterstitial), which no registry here serves.
// load() hands over a placeholder ad at once; show() reports shown, an impression, a paid event of zero,
// then dismissed; the reward comes only while AdsStandIn.grantReward is set by a test.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.FullScreenAdStandIn;

public class RewardedInterstitialAd extends FullScreenAdStandIn {
    private RewardedInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        RewardedInterstitialAd ad = new RewardedInterstitialAd();
        AdsStandIn.post(() -> callback.onAdLoaded(ad));
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        showOnce(rewardListener);
    }
}
