/*
 * Adapts MAX rewarded ad callbacks onto the app's BaseAd listeners. Load state is tracked in two
 * atomic flags, and load results, rewards and revenue are forwarded. Through displayCallback it
 * updates the owning MaxAdsManager. When the ad is hidden, it runs the manager's pending reward
 * callback if the shared flag is set, clears the manager's rewarded state and starts a reload.
 * Revenue events are built by AdRevenueReporter with the current placement.
 */
package ads2

import app.ads.base.BaseAd
import ads.FullScreenLoadListener
import ads.PaidEventListener
import ads.RewardListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import java.util.concurrent.atomic.AtomicBoolean

class RewardedAdHandler(adUnitId: String) :
    BaseAd(adUnitId),
    MaxAdRevenueListener,
    MaxRewardedAdListener {
    val isLoading: AtomicBoolean = AtomicBoolean(false)
    val isLoaded: AtomicBoolean = AtomicBoolean(false)
    var placement: String = "default"

    var listener: FullScreenLoadListener? = null
    var rewardedAd: MaxRewardedAd? = null
    var revenueListener: PaidEventListener? = null
    var rewardGrantListener: RewardListener? = null
    var displayCallback: DownloadAdapter? = null

    // The names the MAX manager sets these under.
    var loadCallback: FullScreenLoadListener? by ::listener
    var adInstance: MaxRewardedAd? by ::rewardedAd
    var callback: DownloadAdapter? by ::displayCallback
    var revenueCallback: PaidEventListener? by ::revenueListener
    var rewardCallback: RewardListener? by ::rewardGrantListener

    override fun onAdLoaded(ad: MaxAd) {
        isLoaded.set(true)
        isLoading.set(false)
        // rewardedAd is replaced only when the loaded instance is a MaxRewardedAd; otherwise the
        // earlier value stays.
        if (ad is MaxRewardedAd) {
            rewardedAd = ad
        }
        listener?.onFullScreenLoaded(this)
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        rewardGrantListener?.onRewardEarned(this)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        isLoaded.set(false)
        isLoading.set(false)
        rewardedAd = null
        // A null error message is passed on as an empty string.
        listener?.onFullScreenLoadFailed(error.message.orEmpty())
    }

    override fun onAdClicked(ad: MaxAd) {
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // The ready flag is cleared as soon as the ad shows; a display failure clears it through
        // DownloadAdapter.
        displayCallback?.let { adapter -> adapter.owner.rewardedReady.set(false) }
    }

    override fun onAdHidden(ad: MaxAd) {
        displayCallback?.let { adapter ->
            val manager = adapter.owner
            // The pending reward callback only runs when the reward flag was set
            if (adapter.callback.element) {
                manager.rewardCallback?.invoke()
            }
            // The callback is cleared whether or not it ran, so it cannot fire for a later ad.
            manager.rewardCallback = null
            manager.rewardedReady.set(false)
            manager.activeRewardedAd = null
            // The reload starts only if the manager still has an activity.
            manager.activity?.let { activity -> manager.loadRewarded(true, activity) }
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        displayCallback?.notifyDisplayFailed(this, error.message.orEmpty())
    }

    /**
     * placement stays "default" unless it is set before revenue arrives.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        revenueListener?.onPaidRevenue(
            this,
            AdRevenueReporter.buildRevenueEvent(
                ad,
                placement,
                ad.revenue,
                ad.revenuePrecision,
                ad.networkName
            )
        )
    }
}
