package app.ads.base

/** A banner ad unit: the base of the AdMob and MAX banner holders. */
open class BannerAdUnit(adUnitId: String) : BaseAd(adUnitId)
