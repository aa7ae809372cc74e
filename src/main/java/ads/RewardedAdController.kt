/*
 * Holds the state of one rewarded ad: the loaded RewardedAd, its listeners and atomic loading and
 * loaded flags. RewardedEventListener reads this state. The aliases delegate to the same
 * properties, so both names read and write a single value.
 */
package ads

import com.google.android.gms.ads.rewarded.RewardedAd
import app.ads.base.BaseAd
import java.util.concurrent.atomic.AtomicBoolean

class RewardedAdController(adUnitId: String) : BaseAd(adUnitId) {
    var rewardedAd: RewardedAd? = null
    var loadListener: FullScreenLoadListener? = null
    var paidEventListener: RewardedAdListener? = null
    var adCallback: PaidEventListener? = null
    var rewardCallback: RewardListener? = null
    val isLoading = AtomicBoolean(false)
    val isLoaded = AtomicBoolean(false)
    // The names the load and full-screen callbacks use.
    var ad: RewardedAd? by ::rewardedAd
    var listener: RewardedAdListener? by ::paidEventListener
    val loaded: AtomicBoolean get() = isLoaded
    val loading: AtomicBoolean get() = isLoading
}
