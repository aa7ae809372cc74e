package com.applovin.impl.privacy.cmp;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name a_2 (the consent flow manager). Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class a_2 {
  public static void g(com.applovin.impl.g0_2 flow, a_2.a_3 listener, a_2 manager, com.google.android.ump.FormError formError) {
  }

  public static class a_3 {
  }
}
