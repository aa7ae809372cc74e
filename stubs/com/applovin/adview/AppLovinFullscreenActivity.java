package com.applovin.adview;

import android.app.Activity;

/**
 * Stand-in for AppLovin's AppLovinFullscreenActivity (the activity full-screen ads run in). Only
 * the static calls the merged classes make exist; the SDK's own work is not modelled (the app
 * never runs those branches).
 */
public class AppLovinFullscreenActivity extends Activity {
  public static void c(AppLovinFullscreenActivity activity, Long delay) {
  }

  public static void a(AppLovinFullscreenActivity activity, com.applovin.impl.h2_2 presenter) {
  }
}
