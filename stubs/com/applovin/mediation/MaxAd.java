// Stand-in for AppLovin MAX's MaxAd (com.applovin.mediation), which no registry here serves.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getNetworkName();

    double getRevenue();

    String getRevenuePrecision();

    /** Null unless the ad is a native ad. */
    MaxNativeAd getNativeAd();
}
