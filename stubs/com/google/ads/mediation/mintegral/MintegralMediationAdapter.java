package com.google.ads.mediation.mintegral;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Mintegral AdMob adapter: sdkInitializer is its SDK initializer. The SDK's own work is not
 * modelled (the app never runs the branch that calls it).
 */
public class MintegralMediationAdapter {
  public static final SdkInitializer sdkInitializer = new SdkInitializer();

  /** Starts the Mintegral SDK with the app's configuration and reports to listener. */
  public static final class SdkInitializer {
    public void init(Map configuration, Context context, Object listener) {
    }
  }
}
