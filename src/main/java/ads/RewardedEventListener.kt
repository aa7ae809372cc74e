/*
 * Routes a rewarded ad's SDK callbacks into the controller it is built with. Paid events become
 * REWARDED_VIDEO revenue with the fixed placement "reach_daily_limit", sent to adCallback.
 */
package ads

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import app.analytics.AnalyticsLogger
import model.AdFormat

class RewardedEventListener(val mInfo: RewardedAdController) : OnPaidEventListener,
    OnUserEarnedRewardListener {
    override fun onPaidEvent(it: AdValue) {
        mInfo.adCallback?.onPaidRevenue(
            mInfo,
            AdRevenueUtils.buildAdRevenue(
                AdFormat.REWARDED_VIDEO,
                "reach_daily_limit",
                it,
                mInfo.rewardedAd?.responseInfo
            )
        )
    }

    override fun onUserEarnedReward(it: RewardItem) {
        // Without a rewardCallback nothing is marked and no reward analytics event is logged.
        mInfo.rewardCallback?.run {
            markRewarded()
            AnalyticsLogger.logRewardEarned()
        }
    }

}
