// Stand-in for AppLovin MAX's MaxAdRevenueListener (com.applovin.mediation), which no registry here serves.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
