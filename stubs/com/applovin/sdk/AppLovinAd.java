// Stand-in for AppLovin's AppLovinAd (com.applovin.sdk), which no registry here serves: an ad of
// the AppLovin network. Only merged classes' library branches name it.
package com.applovin.sdk;

public interface AppLovinAd {
    long getAdIdNumber();
}
