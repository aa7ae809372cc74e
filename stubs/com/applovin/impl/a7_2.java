package com.applovin.impl;

/**
 * Stand-in for an AppLovin SDK internal (R8 name a7_2) whose static c() InitTask kind 1 runs.
 * The SDK's own work is not modelled; the app never runs that kind.
 */
public final class a7_2 {
  private a7_2() {
  }

  public static void c() {
  }
}
