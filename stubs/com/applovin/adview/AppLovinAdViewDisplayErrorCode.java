package com.applovin.adview;

/** Stand-in for AppLovin's AppLovinAdViewDisplayErrorCode: why an ad view could not show its ad. */
public enum AppLovinAdViewDisplayErrorCode {
  UNSPECIFIED
}
