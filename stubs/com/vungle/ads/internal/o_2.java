package com.vungle.ads.internal;

/**
 * Stand-in for a Vungle SDK internal under its R8 name o_2. Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class o_2 {
  public static void a(android.content.Context context, String placement, o_2 loader, kotlin.Lazy lazy) {
  }
}
