package com.applovin.impl.sdk;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name c_2. Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class c_2 {
  public static void b(c_2 component, java.io.File file, c_2.c_3 request, c_2.a_2 callback) {
  }

  public static class c_3 {
  }

  public static class a_2 {
  }
}
