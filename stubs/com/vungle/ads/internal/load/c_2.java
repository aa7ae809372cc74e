package com.vungle.ads.internal.load;

/**
 * Stand-in for a Vungle SDK internal under its R8 name c_2 (the ad loader). Named as a type only.
 */
public class c_2 {
  /**
   * Stand-in for the loader's nested class b (an asset-load callback). Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
   */
  public static class b {
    public static void a(java.io.File file, c_2.b callback, com.vungle.ads.internal.downloader.i_2 request, com.vungle.ads.internal.load.c_2 loader) {
    }
  }
}
