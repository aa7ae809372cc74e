package app.ads.base

/** An interstitial ad unit: the base of the AdMob and MAX interstitial holders. */
open class InterstitialAdUnit(adUnitId: String) : BaseAd(adUnitId)
