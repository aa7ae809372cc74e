package com.mbridge.msdk.video.bt.component;

import android.util.Log;

/** Stand-in for Mintegral's video component (R8 name a_2): a(tag, message) reports an error line. */
public class a_2 {
  public void a(Object tag, String message) {
    Log.e(String.valueOf(tag), String.valueOf(message));
  }
}
