// Stand-in for AppLovin MAX (com.applovin.mediation), which no registry here serves.
// Not part of the SDK's API: what the other stand-in classes share. Every ad loads a plain
// placeholder at once; callbacks come on the main thread right after the call returns, as the SDK's do.
package com.applovin.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public final class MaxStandIn {
    /**
     * Set by a test only: true makes a shown rewarded ad grant REWARD before it is hidden. False
     * (the default): the ad is hidden without a reward.
     */
    public static volatile boolean grantReward = false;

    /** Set by a test only: this many next native loads fail with no fill. */
    public static volatile int failLoads = 0;

    /** The reward granted while grantReward is set. */
    public static final MaxReward REWARD = new MaxReward() {
        @Override
        public String getLabel() {
            return "reward";
        }

        @Override
        public int getAmount() {
            return 1;
        }
    };

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MaxStandIn() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** A placeholder ad: served by no network, it pays nothing (zero, exactly). */
    public static MaxAd ad(MaxAdFormat format, String adUnitId, MaxNativeAd nativeAd) {
        return new MaxAd() {
            @Override
            public MaxAdFormat getFormat() {
                return format;
            }

            @Override
            public String getNetworkName() {
                return "Placeholder";
            }

            @Override
            public double getRevenue() {
                return 0.0;
            }

            @Override
            public String getRevenuePrecision() {
                return "exact";
            }

            @Override
            public MaxNativeAd getNativeAd() {
                return nativeAd;
            }

            @Override
            public String toString() {
                return "MaxAd{format=" + format.getLabel() + ", adUnitId=" + adUnitId + ", networkName=Placeholder}";
            }
        };
    }

    public static MaxError error(String message) {
        return new MaxError() {
            @Override
            public String getMessage() {
                return message;
            }

            @Override
            public String toString() {
                return "MaxError{message=" + message + "}";
            }
        };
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

    /**
     * What showAd() does for every full-screen ad once it is loaded: displayed, revenue (zero),
     * the reward when a test asked for one and the ad gives rewards, then hidden. An ad that is not
     * loaded, or was shown already, fails to display.
     */
    public static void show(MaxAd ad, boolean ready, MaxAdListener listener, MaxAdRevenueListener revenueListener) {
        // Here onAdDisplayed, onAdRevenuePaid and onAdHidden all run in one main-thread task, so
        // the ad is hidden at once. With the real SDK, onAdHidden waits until the user closes the
        // ad.
        post(() -> {
            if (!ready) {
                if (listener != null) {
                    listener.onAdDisplayFailed(ad, error("Attempting to show ad that is not ready"));
                }
                return;
            }
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            if (listener instanceof MaxRewardedAdListener && grantReward) {
                ((MaxRewardedAdListener) listener).onUserRewarded(ad, REWARD);
            }
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
    }
}
