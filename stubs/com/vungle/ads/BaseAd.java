package com.vungle.ads;

/** Stand-in for the Vungle SDK's BaseAd: a placement's ad, named as a type only. */
public class BaseAd {
  public final String placementId;

  public BaseAd(String placementId) {
    this.placementId = placementId;
  }
}
