package app.ads.base

/** An interstitial ad unit: the base of the AdMob and MAX interstitial holders. */
open class InterstitialAd2(adUnitId: String) : BaseAd(adUnitId)
