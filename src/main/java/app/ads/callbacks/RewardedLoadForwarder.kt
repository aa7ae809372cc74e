/*
 * Receives the result of a rewarded ad load and hands it to one of three owner types picked by
 * kind. Kinds 0 and 1 notify the owner's listener, install the owner's full-screen callback on the
 * ad, store the ad in adHolder and call the optional adLoadedListener. Other kinds set loaded,
 * clear loading, store the ad and then call loadListener.onFullScreenLoaded. Failures leave
 * adHolder alone for kinds 0 and 1.
 */
package app.ads.callbacks

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import wrappers.RewardedAdWrapper

/**
 * Rewarded load callback shared by several owners. [kind] tells what [target] is:
 * 0 = [RewardedAdHolder], 1 = [RewardedAdWrapper], anything else = [ads.RewardedAdController].
 */
class RewardedLoadForwarder(
    val target: Any,
    val kind: Int
) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        when (kind) {
            0 -> {
                super.onAdLoaded(ad)
                val controller = target as RewardedAdHolder
                controller.listener.onAdLoaded()
                ad.fullScreenContentCallback = controller.fullScreenCallback
                controller.adHolder.ad = ad
                controller.adLoadedListener?.onAdLoaded()
            }
            1 -> {
                super.onAdLoaded(ad)
                val controller = target as RewardedAdWrapper
                controller.listener.onAdLoaded()
                ad.fullScreenContentCallback = controller.fullScreenCallback
                controller.adHolder.ad = ad
                controller.adLoadedListener?.onAdLoaded()
            }
            else -> {
                val controller = target as ads.RewardedAdController
                // The flags and ad are set before loadListener runs, so the listener sees loaded
                // true and a non-null ad.
                controller.loaded.set(true)
                controller.loading.set(false)
                controller.ad = ad
                controller.loadListener?.onFullScreenLoaded(controller)
            }
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        when (kind) {
            0 -> {
                super.onAdFailedToLoad(adError)
                val controller = target as RewardedAdHolder
                controller.listener.onAdFailedToLoad(adError.code, adError.toString())
            }
            1 -> {
                super.onAdFailedToLoad(adError)
                val controller = target as RewardedAdWrapper
                controller.listener.onAdFailedToLoad(adError.code, adError.toString())
            }
            else -> {
                val controller = target as ads.RewardedAdController
                // On failure the controller is reset to not loaded, not loading and no ad. Unlike
                // onFullScreenLoaded, onFullScreenLoadFailed receives only the message, not the
                // controller.
                controller.loaded.set(false)
                controller.loading.set(false)
                controller.ad = null
                controller.loadListener?.onFullScreenLoadFailed(adError.message)
            }
        }
    }
}
