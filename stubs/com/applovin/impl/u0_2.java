package com.applovin.impl;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name u0_2. Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class u0_2 {
  public static void b(u0_2 presenter, q0_2 ad, android.app.Activity activity) {
  }
}
