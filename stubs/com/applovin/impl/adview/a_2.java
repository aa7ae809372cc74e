package com.applovin.impl.adview;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name a_2 (a fullscreen ad controller). Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class a_2 {
  public static void o(a_2 controller, String first, String second) {
  }

  public static void a(a_2 controller, android.view.MotionEvent event) {
  }

  public static void t(a_2 controller, android.webkit.WebView webView) {
  }

  public static void p(a_2 controller, Object appLovinAd) {
  }
}
