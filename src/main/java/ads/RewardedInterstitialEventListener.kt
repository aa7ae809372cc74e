/*
 * Routes a rewarded interstitial's SDK callbacks into its AppOpenAdController. Paid events become
 * REWARDED_INTERS revenue with the fixed placement "reach_daily_limit", sent to adCallback. Earned
 * rewards go to rewardCallback with the controller.
 */
package ads

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import model.AdFormat

class RewardedInterstitialEventListener(val mInfo: AppOpenAdController) :
    OnPaidEventListener, OnUserEarnedRewardListener {
    override fun onPaidEvent(it: AdValue) {
        mInfo.adCallback?.onPaidRevenue(
            mInfo,
            AdRevenueUtils.buildAdRevenue(
                AdFormat.REWARDED_INTERS,
                "reach_daily_limit",
                it,
                mInfo.rewardedInterstitialAd?.responseInfo
            )
        )
    }

    override fun onUserEarnedReward(it: RewardItem) {
        mInfo.rewardCallback?.onRewardEarned(mInfo)
    }
}
