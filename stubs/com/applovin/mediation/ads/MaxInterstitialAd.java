// Stand-in for AppLovin MAX's MaxInterstitialAd (com.applovin.mediation.ads), which no registry here serves.
// loadAd() reports a placeholder ad loaded at once; showAd() reports it displayed, revenue of zero,
// then hidden.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxStandIn;

public class MaxInterstitialAd {
    private final MaxAd ad;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Context context) {
        ad = MaxStandIn.ad(MaxAdFormat.INTERSTITIAL, adUnitId, null);
    }

    public void setListener(MaxAdListener listener) {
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
