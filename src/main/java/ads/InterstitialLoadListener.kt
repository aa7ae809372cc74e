package ads

import kotlin.math.min

/** The AdMob interstitial's load result: keeps the loaded ad, or retries a failed load later. */
class InterstitialLoadListener(
    @JvmField val owner: AdManager,
    @JvmField val showAfterLoad: Boolean
) {

    fun onInterstitialLoaded(ad: InterstitialAdController) {
        owner.interstitialLoading.set(false)
        owner.interstitialCounter = 0
        // The flag and counter are cleared even when ads are disabled; the ad is just not kept.
        if (owner.adsDisabled.get()) return
        owner.interstitial = ad
    }

    fun onInterstitialLoadFailed(ad: InterstitialAdController, reason: String) {
        owner.interstitialLoading.set(false)
        owner.interstitial = null
        // Wait longer after each failure, up to three steps
        val retry = ++owner.interstitialCounter
        // Delays are 5 s, 10 s, then 15 s for every later failure. With no handler, no retry is
        // made.
        owner.handler?.postDelayed(AdTask(owner, 2), min(retry, 3) * 5000L)
    }
}
