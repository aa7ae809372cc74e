package com.ironsource;

import android.content.Context;

/**
 * Stand-in for an ironSource SDK internal (R8 name bt): static g() (InitTask kind 3) and h(...)
 * (DispatchRunnable kind 19). The SDK's own work is not modelled; the app never runs those kinds.
 */
public final class bt {
  private bt() {
  }

  public static void g() {
  }

  public static void h(ts nativeAdConfig, Context context, vs nativeAdListener, Context applicationContext) {
  }
}
