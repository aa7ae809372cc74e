package ads2

import kotlin.math.min

/** The MAX interstitial's load result: keeps the loaded ad, or retries a failed load later. */
class InterstitialLoadCallback(val owner: MaxAdsManager, val replace: Boolean) {

    fun onAdLoaded(ad: InterstitialAdHandler) {
        owner.interstitialLoading.set(false)
        owner.interstitialRetryCount = 0
        // The flag and counter are cleared even when ads are disabled; the ad is just not kept.
        if (owner.adsDisabled.get()) return
        owner.interstitialAd = ad
    }

    fun onAdLoadFailed(ad: InterstitialAdHandler, reason: String) {
        owner.interstitialLoading.set(false)
        owner.interstitialAd = null
        // Wait longer after each failure, up to three steps
        val retry = ++owner.interstitialRetryCount
        // Delays are 5 s, 10 s, then 15 s. The retry uses the failed handler's activity and
        // replaces any ad.
        owner.mainHandler.postDelayed(DeferredAdLoad(owner, ad.activity, true, 0), min(retry, 3) * 5000L)
    }
}
