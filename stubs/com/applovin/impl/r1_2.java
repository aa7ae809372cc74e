package com.applovin.impl;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name r1_2. Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class r1_2 {
  public static void o(r1_2 task, com.applovin.impl.b_2 item, g4_2 loader) {
  }
}
