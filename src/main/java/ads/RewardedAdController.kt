package ads

import com.google.android.gms.ads.rewarded.RewardedAd
import base.BaseAd
import app.download.listener.TaskCallback
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the loaded rewarded ad, null until set, with loading and loaded flags.
 */
class RewardedAdController(adUnitId: String) : BaseAd(adUnitId) {
    var rewardedAd: RewardedAd? = null
    var loadListener: FullScreenLoadListener? = null
    var paidEventListener: RewardedAdListener? = null
    var adCallback: PaidEventListener? = null
    var rewardCallback: TaskCallback? = null
    val isLoading = AtomicBoolean(false)
    val isLoaded = AtomicBoolean(false)
}
