// Stand-in for AppLovin MAX's MaxAppOpenAd (com.applovin.mediation.ads), which no registry here serves.
// loadAd() reports a placeholder ad loaded at once; showAd() reports it displayed,
// then hidden.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxStandIn;

public class MaxAppOpenAd {
    private final MaxAd ad;
    private MaxAdListener listener;
    private boolean ready;

    public MaxAppOpenAd(String adUnitId, Context context) {
        ad = MaxStandIn.ad(MaxAdFormat.APP_OPEN, adUnitId, null);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxStandIn.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    /** True once loaded, until shown. */
    public boolean isReady() {
        return ready;
    }

    /** A loaded ad shows once; showing one that is not loaded, or again, fails to display. */
    public void showAd() {
        boolean wasReady = ready;
        ready = false;
        MaxStandIn.show(ad, wasReady, listener, null);
    }
}
