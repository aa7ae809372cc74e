// Stand-in for AppLovin MAX's MaxNativeAd (com.applovin.mediation.nativeAds), which no registry here serves.
// A placeholder native ad: plain text assets saying it is a placeholder ad.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
    public String getTitle() {
        return "Ad";
    }

    public String getBody() {
        return "Placeholder ad";
    }

    public String getCallToAction() {
        return "Open";
    }
}
