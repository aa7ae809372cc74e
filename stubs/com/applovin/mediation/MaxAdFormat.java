// Stand-in for AppLovin MAX's MaxAdFormat (com.applovin.mediation), which no registry here serves.
// Sizes are in dp; full-screen and native formats have none (0 x 0).
package com.applovin.mediation;

import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Holds only a label and a fixed dp size per format; the SDK's MaxAdFormat also offers checks such
 * as isAdViewAd() and adaptive sizes, which this one lacks.
 */
public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 320, 50);
    public static final MaxAdFormat LEADER = new MaxAdFormat("LEADER", 728, 90);
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC", 300, 250);
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE", 0, 0);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", 0, 0);
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat("APPOPEN", 0, 0);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", 0, 0);

    private final String label;
    private final AppLovinSdkUtils.Size size;

    private MaxAdFormat(String label, int width, int height) {
        this.label = label;
        this.size = new AppLovinSdkUtils.Size(width, height);
    }

    public String getLabel() {
        return label;
    }

    public AppLovinSdkUtils.Size getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "MaxAdFormat{label='" + label + "'}";
    }
}
