package com.mbridge.msdk.foundation.tools;

import android.util.Log;

/** Stand-in for Mintegral's log helper (R8 name p0_2): a logs at debug level, b at error level. */
public final class p0_2 {
  private p0_2() {
  }

  public static void a(String tag, String message) {
    Log.d(tag, String.valueOf(message));
  }

  public static void b(String tag, String message) {
    Log.e(tag, String.valueOf(message));
  }
}
