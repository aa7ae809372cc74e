package com.vungle.ads;

/**
 * Stand-in for a Vungle SDK internal (R8 name e_2) whose static b() InitTask kind 4 runs. The
 * SDK's own work is not modelled; the app never runs that kind.
 */
public final class e_2 {
  private e_2() {
  }

  public static void b() {
  }
}
