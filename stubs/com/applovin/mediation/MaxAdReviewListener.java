// Stand-in for AppLovin MAX's MaxAdReviewListener (com.applovin.mediation), which no registry here
// serves: told the Ad Review creative id of a shown ad. Only a merged class's library branch names it.
package com.applovin.mediation;

public interface MaxAdReviewListener {
    void onCreativeIdGenerated(String creativeId, MaxAd ad);
}
