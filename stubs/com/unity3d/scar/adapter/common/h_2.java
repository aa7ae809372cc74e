package com.unity3d.scar.adapter.common;

/**
 * Stand-in for Unity Ads' SCAR error base (WebViewAdsError, R8 name h_2): an error code enum, a
 * description and the values sent with it; getDomain names where the error comes from.
 */
public abstract class h_2 {
  public final Enum errorCode;
  public final String description;
  public final Object[] errorArguments;

  public h_2(Enum errorCode, String description, Object[] errorArguments) {
    this.errorCode = errorCode;
    this.description = description;
    this.errorArguments = errorArguments;
  }

  public abstract String getDomain();
}
