/*
 * Handles dismissal and failed shows for an AdMob rewarded ad (type 0) or rewarded interstitial
 * (any other type). On dismissal it runs the reward action only if the shared flag was set while
 * the ad was up. It then clears the manager's slot for that format and requests a new ad. A failed
 * show only clears and reloads.
 */
package ads

import android.app.Activity
import app.ads.base.BaseAd
import app.util.AppLogger
import callback.PendingAction
import callback.PendingAction as RewardAction
import com.bumptech.glide.JsonValues
import kotlin.jvm.internal.Ref

// type 0 serves the rewarded ad, any other type the rewarded interstitial
class RewardedAdListener(
    @JvmField val rewardGranted: Ref.BooleanRef,
    @JvmField val onRewardGranted: PendingAction,
    @JvmField val owner: AdManager,
    @JvmField val activity: Activity,
    @JvmField val type: Int
) : JsonValues() {

    fun onRewardedDismissed(ad: Any) {
        when (type) {

            0 -> {
                val adController = ad as BaseAd

                try {
                    // The flag is read at dismissal, so the reward action runs after the ad
                    // closes, not at the moment the reward is earned.
                    if (rewardGranted.element) {
                        (onRewardGranted as RewardAction).invoke()
                    }
                } catch (t: Throwable) {
                    AppLogger.log("AdmobMediation close rw err ${t.message}")
                }

                val manager = owner
                manager.rewarded = null
                // A new rewarded ad is requested right after the old one closes.
                manager.loadRewarded(true, activity)
            }

            else -> {
                val adController = ad as BaseAd

                try {
                    if (rewardGranted.element) {
                        (onRewardGranted as RewardAction).invoke()
                    }
                } catch (t: Throwable) {
                    AppLogger.log("AdmobMediation RewardedIntersAd close rw inters err ${t.message}")
                }

                val manager = owner
                manager.rewardedInterstitial = null
                // The rewarded interstitial branch clears its own slot and reloads that format
                // instead.
                manager.loadRewardedInterstitial(true, activity)
            }
        }
    }

    fun onRewardedShowFailed(ad: Any, reason: String) {
        when (type) {

            0 -> {
                val adController = ad as BaseAd

                val manager = owner
                // A failed show never runs the reward action, even if the flag was set.
                manager.rewarded = null
                manager.loadRewarded(true, activity)
            }

            else -> {
                val adController = ad as BaseAd

                val manager = owner
                manager.rewardedInterstitial = null
                manager.loadRewardedInterstitial(true, activity)
            }
        }
    }
}
