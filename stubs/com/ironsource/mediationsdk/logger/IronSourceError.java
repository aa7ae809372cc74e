package com.ironsource.mediationsdk.logger;

/** Stand-in for ironSource's IronSourceError: an error code and message. */
public class IronSourceError {
  public final int code;
  public final String message;

  public IronSourceError(int code, String message) {
    this.code = code;
    this.message = message;
  }
}
