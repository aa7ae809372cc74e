package com.vungle.ads;

/** Stand-in for the Vungle SDK's BaseAdListener (R8 name v_2): the ad lifecycle callbacks. */
public interface v_2 {
  void onAdClicked(BaseAd ad);

  void onAdEnd(BaseAd ad);

  void onAdFailedToLoad(BaseAd ad, VungleError error);

  void onAdFailedToPlay(BaseAd ad, VungleError error);

  void onAdImpression(BaseAd ad);

  void onAdLeftApplication(BaseAd ad);

  void onAdLoaded(BaseAd ad);

  void onAdStart(BaseAd ad);
}
