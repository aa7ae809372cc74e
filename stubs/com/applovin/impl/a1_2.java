package com.applovin.impl;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name a1_2. Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class a1_2 {
  public static void c(a1_2 renderer, com.applovin.impl.sdk.ad.b_2 ad, listener.CompletionListener listener) {
  }

  public static void a(a1_2 renderer, java.util.List ads, listener.CompletionListener listener) {
  }

  public static void b(a1_2 renderer, com.applovin.impl.adview.a_2 controller, android.app.Activity activity, String placement) {
  }
}
