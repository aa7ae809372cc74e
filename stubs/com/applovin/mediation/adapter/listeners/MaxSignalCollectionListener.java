package com.applovin.mediation.adapter.listeners;

/** Stand-in for AppLovin's adapter MaxSignalCollectionListener: told the bidding signal or why there is none. */
public interface MaxSignalCollectionListener {
  void onSignalCollected(String signal);

  void onSignalCollectionFailed(String errorMessage);
}
