// Stand-in for Google Mobile Ads' RewardedInterstitialAdLoadCallback (com.google.android.gms.ads.rewardedinterstitial), which no registry here serves.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedInterstitialAdLoadCallback extends AdLoadCallback<RewardedInterstitialAd> {
}
