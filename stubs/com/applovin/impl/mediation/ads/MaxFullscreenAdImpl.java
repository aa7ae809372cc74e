package com.applovin.impl.mediation.ads;

/**
 * Stand-in for an AppLovin SDK internal (MaxFullscreenAdImpl). Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class MaxFullscreenAdImpl {
  public static void g(MaxFullscreenAdImpl ad, android.app.Activity activity, android.content.Context context, com.applovin.impl.h_2 mediatedAd) {
  }

  public static void d(MaxFullscreenAdImpl ad, String placement, String customData, android.app.Activity activity) {
  }

  public static class b_2 {
    public static void a(b_2 listener, String adUnitId, Object maxError) {
    }
  }
}
