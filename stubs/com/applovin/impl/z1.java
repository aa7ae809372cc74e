package com.applovin.impl;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name z1. Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class z1 {
  public static void b(z1 settings, y1_2 entry, java.util.List values) {
  }

  public static void a(z1 settings, String key, y1_2 entry, org.json.JSONObject json) {
  }
}
