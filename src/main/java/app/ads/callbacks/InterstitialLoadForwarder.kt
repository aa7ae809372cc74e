/*
 * Receives the result of an interstitial load and hands it to one of three owner types picked by
 * kind. For kinds 0 and 1 it tells the owner's listener first. It then attaches the owner's
 * full-screen callback to the ad, stores the ad in adHolder and finally calls the optional
 * adLoadedListener. For other kinds it updates the controller's loaded and loading flags and its
 * ad field, then calls loadListener.
 */
package app.ads.callbacks

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import wrappers.InterstitialAdWrapper

/**
 * Interstitial load callback shared by several owners. [kind] tells what [target] is:
 * 0 = [InterstitialAdHolder], 1 = [InterstitialAdWrapper], anything else = [ads.InterstitialAdController].
 */
class InterstitialLoadForwarder(
    val target: Any,
    val kind: Int
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        when (kind) {
            0 -> {
                super.onAdLoaded(ad)
                val controller = target as InterstitialAdHolder
                controller.listener.onAdLoaded()
                // Setting fullScreenContentCallback here lets later show, dismiss and click events
                // for this ad reach the owner's fullScreenCallback; the ad is stored in adHolder
                // only after that.
                ad.fullScreenContentCallback = controller.fullScreenCallback
                controller.adHolder.ad = ad
                controller.adLoadedListener?.onAdLoaded()
            }
            1 -> {
                super.onAdLoaded(ad)
                val controller = target as InterstitialAdWrapper
                controller.listener.onAdLoaded()
                ad.fullScreenContentCallback = controller.fullScreenCallback
                controller.adHolder.ad = ad
                controller.adLoadedListener?.onAdLoaded()
            }
            else -> {
                // The flags are updated and the ad is stored before the listener is told, so the
                // listener sees a ready controller.
                val controller = target as ads.InterstitialAdController
                controller.loaded.set(true)
                controller.loading.set(false)
                controller.ad = ad
                controller.loadListener?.onInterstitialLoaded(controller)
            }
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        when (kind) {
            0 -> {
                super.onAdFailedToLoad(adError)
                val controller = target as InterstitialAdHolder
                // Failures for kinds 0 and 1 leave adHolder untouched, so any ad stored by an
                // earlier load stays there; the controller kind clears its ad and both flags.
                controller.listener.onAdFailedToLoad(adError.code, adError.toString())
            }
            1 -> {
                super.onAdFailedToLoad(adError)
                val controller = target as InterstitialAdWrapper
                controller.listener.onAdFailedToLoad(adError.code, adError.toString())
            }
            else -> {
                val controller = target as ads.InterstitialAdController
                controller.loaded.set(false)
                controller.loading.set(false)
                controller.ad = null
                controller.loadListener?.onInterstitialLoadFailed(controller, adError.message)
            }
        }
    }
}
