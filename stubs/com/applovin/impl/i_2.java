package com.applovin.impl;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name i_2. Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class i_2 {
  public static void a(i_2 tracker, i_2.b_2 event, String first, String second) {
  }

  public static class b_2 {
  }
}
