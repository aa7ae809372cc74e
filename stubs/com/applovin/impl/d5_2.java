package com.applovin.impl;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name d5_2. Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class d5_2 {
  public static void e(d5_2 task, r4_2 request, q4_2.a_2 callback) {
  }
}
