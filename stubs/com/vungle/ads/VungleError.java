package com.vungle.ads;

/** Stand-in for the Vungle SDK's VungleError: an error code and message. */
public class VungleError extends Exception {
  public final int code;

  public VungleError(int code, String message) {
    super(message);
    this.code = code;
  }
}
