package com.google.ads.mediation.vungle;

import com.vungle.ads.VungleError;

/**
 * Stand-in for the Vungle AdMob adapter's VungleMediationAdapter: TAG, and getAdError, which turns
 * a Vungle error into the error reported to AdMob (code, message, the Vungle SDK domain).
 */
public class VungleMediationAdapter {
  public static final String TAG = "VungleMediationAdapter";

  public static AdError getAdError(VungleError error) {
    return new AdError(error.code, error.getMessage(), "com.vungle.ads");
  }

  /** The error AdMob is told about. */
  public static final class AdError {
    public final int code;
    public final String message;
    public final String domain;

    public AdError(int code, String message, String domain) {
      this.code = code;
      this.message = message;
      this.domain = domain;
    }

    @Override
    public String toString() {
      return "{ \"Code\": " + code + ", \"Message\": \"" + message + "\", \"Domain\": \"" + domain + "\" }";
    }
  }
}
