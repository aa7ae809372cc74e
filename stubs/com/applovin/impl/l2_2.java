package com.applovin.impl;

/**
 * Stand-in for AppLovin's internal listener-call helper (R8 name l2_2): each static hands one
 * callback to a MAX or AppLovin listener. The listener types are the SDK's public API, so they
 * are taken as Object here. The SDK's own work is not modelled; the app never runs these kinds.
 */
public final class l2_2 {
  private l2_2() {
  }

  public static void i(boolean flag, Object maxAdListener, String adUnitId, Object maxError) {
  }

  public static void J(boolean flag, Object maxNativeAdListener, Object maxNativeAdView, Object maxAd) {
  }

  public static void y(boolean flag, Object maxRewardedAdListener, Object maxAd, Object maxReward) {
  }

  public static void m(boolean flag, Object maxNativeAdListener, String adUnitId, Object maxError) {
  }

  public static void v(boolean flag, Object maxAdExpirationListener, Object expiredAd, Object newAd) {
  }

  public static void l(boolean flag, Object maxAdListener, Object maxAd, Object maxError) {
  }

  public static void B(Object maxAdReviewListener, String creativeId, Object maxAd) {
  }

  public static void r(Object adViewEventListener, Object appLovinAd, Object appLovinAdView, Object displayErrorCode) {
  }
}
