package com.applovin.impl.sdk.network;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name b_2. Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class b_2 {
  public static void e(b_2 service, d_2 request, Object postbackListener) {
  }
}
