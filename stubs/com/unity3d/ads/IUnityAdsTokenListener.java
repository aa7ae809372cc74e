package com.unity3d.ads;

/** Stand-in for Unity Ads' IUnityAdsTokenListener: told the bidding token (null when none). */
public interface IUnityAdsTokenListener {
  void onUnityAdsTokenReady(String token);
}
