package com.unity3d.services.store.core.api;

/**
 * Stand-in for Unity Ads' store bridge: a is told the result of a store operation. The SDK's own
 * work is not modelled (the app never runs the branch that calls it).
 */
public final class Store {
  private Store() {
  }

  public static void a(Integer operationId, String result) {
  }
}
