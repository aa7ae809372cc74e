package com.ironsource.mediationsdk.ads.nativead;

/**
 * Stand-in for an ironSource SDK internal (LevelPlayNativeAd). Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class LevelPlayNativeAd {
  public static void b(LevelPlayNativeAd ad, AdapterNativeAdData data, com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder binder, com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo info) {
  }

  public static void e(LevelPlayNativeAd ad, com.ironsource.mediationsdk.logger.IronSourceError error) {
  }
}
