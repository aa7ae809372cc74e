package app.ads.base

/** One ad unit of a mediation: the base of the app's ad holders (full-screen, banner, native). */
open class BaseAd(val adUnitId: String)
