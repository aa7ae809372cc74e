// Stand-in for AppLovin MAX's AppLovinMediationProvider (com.applovin.sdk), which no registry here serves.
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";

    private AppLovinMediationProvider() {
    }
}
