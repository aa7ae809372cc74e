// Stand-in for Google Mobile Ads' RewardedAd (com.google.android.gms.ads.rewarded), which no registry here serves.
// load() hands over a placeholder ad at once; show() reports shown, an impression, a paid event of zero,
// then dismissed; the reward comes only while AdsStandIn.grantReward is set by a test.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.FullScreenAdStandIn;

public class RewardedAd extends FullScreenAdStandIn {
    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        RewardedAd ad = new RewardedAd();
        AdsStandIn.post(() -> callback.onAdLoaded(ad));
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        showOnce(rewardListener);
    }
}
