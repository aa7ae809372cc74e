package com.applovin.mediation.adapters;

import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;

/**
 * Stand-in for AppLovin's Unity Ads adapter: a passes the Unity Ads bidding token to the signal
 * listener.
 */
public class UnityAdsMediationAdapter {
  public static void a(UnityAdsMediationAdapter adapter, MaxSignalCollectionListener listener, String token) {
    if (token != null) {
      listener.onSignalCollected(token);
    } else {
      listener.onSignalCollectionFailed("Unity Ads returned no bidding token");
    }
  }
}
