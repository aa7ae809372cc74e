package com.applovin.mediation.adapters;

/**
 * Stand-in for AppLovin's Google (AdMob) adapter: a reports an earned reward for an ad unit. The
 * adapter's own work is not modelled (the app never runs the branch that calls it).
 */
public class GoogleMediationAdapter {
  public static void a(GoogleMediationAdapter adapter, String adUnitId, Object rewardItem) {
  }
}
