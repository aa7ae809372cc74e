package com.vungle.mediation;

/**
 * Stand-in for the Vungle AdMob adapter's VungleInterstitialAdapter:
 * getMediationInterstitialListener(adapter) is the AdMob mediation interstitial listener it reports
 * to (none until AdMob sets one).
 */
public class VungleInterstitialAdapter {
  /** The AdMob mediation interstitial listener's callbacks the adapter forwards. */
  public interface MediationInterstitialListener {
    void onAdClicked(VungleInterstitialAdapter adapter);

    void onAdClosed(VungleInterstitialAdapter adapter);

    void onAdFailedToLoad(VungleInterstitialAdapter adapter, Object adError);

    void onAdLeftApplication(VungleInterstitialAdapter adapter);

    void onAdLoaded(VungleInterstitialAdapter adapter);

    void onAdOpened(VungleInterstitialAdapter adapter);
  }

  public MediationInterstitialListener mediationInterstitialListener;

  public static MediationInterstitialListener getMediationInterstitialListener(VungleInterstitialAdapter adapter) {
    return adapter.mediationInterstitialListener;
  }
}
