// Stand-in for AppLovin MAX's MaxAdExpirationListener (com.applovin.mediation), which no registry
// here serves: told when a loaded ad expired and was replaced. Only a merged class's library branch
// names it.
package com.applovin.mediation;

public interface MaxAdExpirationListener {
    void onExpiredAdReloaded(MaxAd expiredAd, MaxAd newAd);
}
