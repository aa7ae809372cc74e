package com.applovin.impl;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name h2_2 (a fullscreen ad presenter). Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class h2_2 {
  public static void e(h2_2 presenter, android.app.Activity activity, com.applovin.adview.AppLovinFullscreenAdViewObserver observer, android.view.ViewGroup container) {
  }
}
