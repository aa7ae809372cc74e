/*
 * Holds the state of one rewarded interstitial ad: the loaded ad, its listeners and atomic loading
 * and loaded flags. RewardedInterstitialLoadCallback writes this state and
 * RewardedInterstitialEventListener reads it. The aliases delegate to the same properties, so
 * writing through either name changes one value.
 */
package ads

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import app.ads.base.BaseAd
import java.util.concurrent.atomic.AtomicBoolean

class AppOpenAdController(adUnitId: String) : BaseAd(adUnitId) {
    var rewardedInterstitialAd: RewardedInterstitialAd? = null
    var loadListener: FullScreenLoadListener? = null
    var paidEventListener: RewardedAdListener? = null
    var adCallback: PaidEventListener? = null
    var rewardCallback: RewardListener? = null
    val isLoading = AtomicBoolean(false)
    val isLoaded = AtomicBoolean(false)
    // The names the full-screen callback uses.
    var ad: RewardedInterstitialAd? by ::rewardedInterstitialAd
    var listener: RewardedAdListener? by ::paidEventListener
    val loaded: AtomicBoolean get() = isLoaded
    val loading: AtomicBoolean get() = isLoading
}
