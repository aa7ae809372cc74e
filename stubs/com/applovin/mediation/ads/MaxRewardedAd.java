// Stand-in for AppLovin MAX's MaxRewardedAd (com.applovin.mediation.ads), which no registry here serves.
// loadAd() reports a placeholder ad loaded at once; showAd() reports it displayed, revenue of zero,
// then hidden; the reward comes only while MaxStandIn.grantReward is set by a test.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.MaxStandIn;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final MaxAd ad;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        ad = MaxStandIn.ad(MaxAdFormat.REWARDED, adUnitId, null);
    }

    /** One ad per ad unit id, as in the SDK. */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd instance = INSTANCES.get(adUnitId);
        if (instance == null) {
            instance = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, instance);
        }
        return instance;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        MaxStandIn.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    /** A loaded ad shows once; showing one that is not loaded, or again, fails to display. */
    public void showAd() {
        boolean wasReady = ready;
        ready = false;
        MaxStandIn.show(ad, wasReady, listener, revenueListener);
    }
}
