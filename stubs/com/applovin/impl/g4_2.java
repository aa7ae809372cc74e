package com.applovin.impl;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name g4_2. Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class g4_2 {
  public static void a(g4_2 loader, java.util.concurrent.Executor executor, g4_2.b_2 callback) {
  }

  public static class b_2 {
  }
}
