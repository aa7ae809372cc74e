// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
// Not part of the SDK's API: what the four full-screen ad stand-ins (AppOpenAd, InterstitialAd,
// RewardedAd, RewardedInterstitialAd) share: their callbacks and the show-once body.
package com.google.android.gms.ads;

public abstract class FullScreenAdStandIn {
    private final ResponseInfo responseInfo = new ResponseInfo(null);
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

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
    protected void showOnce(OnUserEarnedRewardListener rewardListener) {
        if (shown) {
            AdsStandIn.failToShow(fullScreenContentCallback);
            return;
        }
        shown = true;
        AdsStandIn.showFullScreen(fullScreenContentCallback, onPaidEventListener, rewardListener);
    }
}
