// Stand-in for AppLovin MAX's AppLovinSdkConfiguration (com.applovin.sdk), which no registry here serves.
// The app reads nothing from it.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
