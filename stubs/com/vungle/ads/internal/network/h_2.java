package com.vungle.ads.internal.network;

/**
 * Stand-in for a Vungle SDK internal (R8 name h_2) whose static a handles a network response.
 * The SDK's own work is not modelled; the app never runs this kind.
 */
public class h_2 {
  public static void a(h_2 client, g_2 request, String body, boolean flag) {
  }
}
