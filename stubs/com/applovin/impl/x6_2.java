package com.applovin.impl;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name x6_2. Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class x6_2 {
  public static void b(com.applovin.impl.sdk.k sdk, String event, com.applovin.impl.sdk.ad.b_2 ad) {
  }
}
