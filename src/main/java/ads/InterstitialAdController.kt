package ads

import com.google.android.gms.ads.interstitial.InterstitialAd
import base.InterstitialAd2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the loaded interstitial, null until set, with separate loading and loaded flags.
 */
class InterstitialAdController(adUnitId: String) : InterstitialAd2(adUnitId) {
    var interstitialAd: InterstitialAd? = null
    var loadListener: InterstitialMediator? = null
    var paidEventListener: InterstitialAdListener? = null
    var adCallback: PaidEventListener? = null
    val isLoading = AtomicBoolean(false)
    val isLoaded = AtomicBoolean(false)
}
