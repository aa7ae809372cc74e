package app.adcache

/** Stand-in for an SDK-internal loaded ad held in an ad cache. */
class LoadedAd(val slotId: String, val payload: Any?)
