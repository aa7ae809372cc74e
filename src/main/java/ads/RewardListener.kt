/*
 * Sets a shared boolean when a reward is earned, so code holding the same reference can check it
 * later; onRewardEarned also logs a reward event.
 */
package ads

import app.ads.base.BaseAd
import app.analytics.AnalyticsLogger
import kotlin.jvm.internal.Ref

class RewardListener(
    @JvmField val rewardFlag: Ref.BooleanRef,
    @JvmField val type: Int
) {

    /** The reward was earned (the AdMob rewarded ad's listener). */
    fun markRewarded() {
        rewardFlag.element = true
    }

    /**
     * Both type branches do the same thing: set the flag, then log the reward.
     */
    fun onRewardEarned(ad: BaseAd) {
        when (type) {

            0 -> {
                rewardFlag.element = true
                AnalyticsLogger.logRewardEarned()
            }

            else -> {
                rewardFlag.element = true
                AnalyticsLogger.logRewardEarned()
            }
        }
    }
}
