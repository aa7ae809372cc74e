package ads

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import base.BaseAd
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the loaded rewarded interstitial, null until set, with loading and loaded flags.
 */
class AppOpenAdController(adUnitId: String) : BaseAd(adUnitId) {
    var rewardedInterstitialAd: RewardedInterstitialAd? = null
    var loadListener: FullScreenLoadListener? = null
    var paidEventListener: RewardedAdListener? = null
    var adCallback: PaidEventListener? = null
    var rewardCallback: RewardListener? = null
    val isLoading = AtomicBoolean(false)
    val isLoaded = AtomicBoolean(false)
}
