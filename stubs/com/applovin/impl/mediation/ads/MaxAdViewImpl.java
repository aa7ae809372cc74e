package com.applovin.impl.mediation.ads;

/**
 * Stand-in for an AppLovin SDK internal (MaxAdViewImpl). Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class MaxAdViewImpl {
  public static void m(MaxAdViewImpl adView, com.applovin.impl.mediation.ads.a_2.a_3 listener, com.applovin.impl.h_2 ad) {
  }
}
