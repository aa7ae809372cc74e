package ads

import app.ads.base.BaseAd
import app.analytics.AnalyticsLogger
import kotlin.jvm.internal.D_2

class RewardListener(
    @JvmField val rewardFlag: D_2,
    @JvmField val type: Int
) {

    /**
     * Both types set the shared flag that RewardedAdListener reads on dismissal.
     */
    fun onRewardEarned(ad: BaseAd) {
        when (type) {

            0 -> {
                rewardFlag.a = true
                AnalyticsLogger.logRewardEarned()
            }

            else -> {
                rewardFlag.a = true
                AnalyticsLogger.logRewardEarned()
            }
        }
    }
}
