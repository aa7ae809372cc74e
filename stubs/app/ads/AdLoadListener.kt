package app.ads

/**
 * Stand-in for an SDK-internal ad-cache load listener (R8-renamed; never built by the app):
 * onAdLoaded stores a loaded ad.
 */
interface AdLoadListener {
    fun onAdLoaded()
}
