package com.applovin.impl;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name y7_2. Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class y7_2 {
  public static void f(y7_2 dispatcher, com.applovin.impl.sdk.network.e_2 request, Object postbackListener) {
  }
}
