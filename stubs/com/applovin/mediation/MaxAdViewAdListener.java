// Stand-in for AppLovin MAX's MaxAdViewAdListener (com.applovin.mediation), which no registry here serves.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
