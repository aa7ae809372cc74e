/*
 * Handles load results for three full-screen formats, picked by type: AdMob rewarded, AdMob
 * rewarded interstitial and MAX rewarded. On success it clears that format's loading flag and
 * stores the ad on the manager if it has the expected class. On failure it clears the flag, drops
 * the stored ad and posts a retry whose delay grows with that format's failure counter. Type must
 * match the owner's class, since each branch casts owner.
 */
package ads

import ads2.AdTaskRunnable
import ads2.MaxAdsManager
import ads2.RewardedAdHandler
import app.ads.base.BaseAd
import app.ads.base.FullScreenLoadCallback
import kotlin.math.min

// type 0 AdMob rewarded, 1 AdMob rewarded interstitial, any other MAX rewarded
class FullScreenLoadListener(
    @JvmField val owner: app.ads.AdManager,
    @JvmField val type: Int
) : FullScreenLoadCallback() {

    fun onFullScreenLoaded(ad: Any) {
        when (type) {
            0 -> {
                val adController = ad as BaseAd
                val manager = owner as AdManager

                manager.rewardedLoading.set(false)
                // An ad of another class is not stored, yet loading is still marked done.
                if (adController is RewardedAdController) {
                    manager.rewarded = adController
                }
            }

            1 -> {
                val adController = ad as BaseAd
                val manager = owner as AdManager

                manager.rewardedInterstitialLoading.set(false)
                // The rewarded interstitial slot accepts only AppOpenAdController instances.
                if (adController is AppOpenAdController) {
                    manager.rewardedInterstitial = adController
                }
            }

            else -> {
                val adController = ad as BaseAd
                val manager = owner as MaxAdsManager

                manager.rewardedLoading.set(false)
                // Only the MAX branch keeps a separate ready flag, set here and cleared on
                // failure.
                manager.rewardedReady.set(true)

                if (adController is RewardedAdHandler) {
                    manager.rewardedAd = adController
                }
            }
        }
    }

    fun onFullScreenLoadFailed(reason: String) {
        when (type) {
            0 -> {
                val manager = owner as AdManager
                manager.rewardedLoading.set(false)

                val retry = ++manager.rewardedCounter
                manager.rewarded = null

                val handler = manager.handler
                if (handler != null) {
                    // The first failure waits 5000 ms, the second 10000, and the third and every
                    // later one 15000.
                    val delay = min(retry, 3) * 5_000L
                    // AdTask action 3 reloads the rewarded ad with showAfterLoad set to true.
                    handler.postDelayed(
                        AdTask(manager, 3),
                        delay
                    )
                }
            }

            1 -> {
                val manager = owner as AdManager
                manager.rewardedInterstitialLoading.set(false)

                val retry = ++manager.rewardedInterstitialCounter
                manager.rewardedInterstitial = null

                val handler = manager.handler
                if (handler != null) {
                    val delay = min(retry, 3) * 5_000L
                    // Action 4 falls into AdTask's else branch, which loads the rewarded
                    // interstitial.
                    handler.postDelayed(
                        AdTask(manager, 4),
                        delay
                    )
                }
            }

            else -> {
                val manager = owner as MaxAdsManager
                manager.rewardedLoading.set(false)
                manager.rewardedReady.set(false)

                val retry = ++manager.rewardedCount
                manager.rewardedAd = null

                val handler = manager.mainHandler
                if (handler != null) {
                    val delay = min(retry, 3) * 5_000L
                    // The MAX retry goes through the MAX manager's handler with an AdTaskRunnable
                    // of kind 2.
                    handler.postDelayed(
                        AdTaskRunnable(manager, 2),
                        delay
                    )
                }
            }
        }
    }
}
