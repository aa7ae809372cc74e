// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
// Not part of the SDK's API: what the other stand-in classes share. Every ad loads a plain
// placeholder at once; callbacks come on the main thread right after the call returns, as the SDK's do.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardItem;

public final class AdsStandIn {
    /**
     * Set by a test only: true makes a shown rewarded or rewarded interstitial ad grant REWARD
     * before it closes. False (the default): the ad closes without a reward.
     */
    public static volatile boolean grantReward = false;

    /** Set by a test only: this many next native loads fail with no fill. */
    public static volatile int failLoads = 0;

    /** The reward granted while grantReward is set. */
    public static final RewardItem REWARD = new RewardItem() {
        @Override
        public int getAmount() {
            return 1;
        }

        @Override
        public String getType() {
            return "reward";
        }
    };

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdsStandIn() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** A placeholder pays nothing: zero, precisely. */
    public static AdValue zeroValue() {
        return new AdValue(AdValue.PrecisionType.PRECISE, "USD", 0L);
    }

    /** The placeholder shown for a banner or a native ad's media: a solid view with the word "Ad". */
    public static View placeholderView(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    public static AdError alreadyShown() {
        return new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads");
    }

    /**
     * What show() does for every full-screen ad: shown, impression, paid (zero), the reward when a
     * test asked for one and the ad gives rewards, then dismissed.
     */
    public static void showFullScreen(FullScreenContentCallback callback, OnPaidEventListener paidListener,
                                      OnUserEarnedRewardListener rewardListener) {
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (paidListener != null) {
                paidListener.onPaidEvent(zeroValue());
            }
            if (rewardListener != null && grantReward) {
                rewardListener.onUserEarnedReward(REWARD);
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    public static void failToShow(FullScreenContentCallback callback) {
        post(() -> {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(alreadyShown());
            }
        });
    }
}
