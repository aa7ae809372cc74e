package com.vungle.ads.internal.load;

/**
 * Stand-in for a Vungle SDK internal under its R8 name f_2; only its nested class a is used.
 */
public class f_2 {
  /**
   * Stand-in for f_2's nested class a (an asset unzip helper). Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
   */
  public static class a {
    public static void b(java.io.File file, java.io.File destination, app.assets.AssetDownloadListener listener, java.io.File root) {
    }

    public static void a(com.vungle.ads.internal.downloader.a_2 download, com.vungle.ads.internal.downloader.i_2 request, app.assets.AssetDownloadListener listener, java.io.File file) {
    }
  }
}
