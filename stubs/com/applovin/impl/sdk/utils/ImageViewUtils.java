package com.applovin.impl.sdk.utils;

/**
 * Stand-in for an AppLovin SDK internal (ImageViewUtils). Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class ImageViewUtils {
  public static void g(com.applovin.impl.sdk.k sdk, android.graphics.Bitmap bitmap, android.widget.ImageView imageView) {
  }

  public static void e(String url, com.applovin.impl.sdk.k sdk, android.widget.ImageView imageView, android.net.Uri uri) {
  }
}
