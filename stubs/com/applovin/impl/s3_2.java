package com.applovin.impl;

/**
 * Stand-in for an AppLovin SDK internal under its R8 name s3_2. Only the static calls the merged classes make exist; the SDK's own work is not modelled (the app never runs those branches).
 */
public class s3_2 {
  public static void d(s3_2 tracker, String event, Runnable then) {
  }

  public static void g(s3_2 tracker, android.view.View view, java.util.List views) {
  }
}
