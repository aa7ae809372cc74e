// Stand-in for Google Mobile Ads' RewardedInterstitialAd (com.google.android.gms.ads.rewardedinterstitial), which no registry here serves.
// load() hands over a placeholder ad at once; show() reports shown, an impression, a paid event of zero,
// then dismissed; the reward comes only while AdsStandIn.grantReward is set by a test.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.AdsStandIn;

public class RewardedInterstitialAd {
    private final ResponseInfo responseInfo = new ResponseInfo(null);
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    private RewardedInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        RewardedInterstitialAd ad = new RewardedInterstitialAd();
        AdsStandIn.post(() -> callback.onAdLoaded(ad));
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /** An ad shows once; showing it again fails. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (shown) {
            AdsStandIn.failToShow(fullScreenContentCallback);
            return;
        }
        shown = true;
        AdsStandIn.showFullScreen(fullScreenContentCallback, onPaidEventListener, rewardListener);
    }
}
