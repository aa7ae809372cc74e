// Stand-in for AppLovin MAX's MaxReward (com.applovin.mediation), which no registry here serves.
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
