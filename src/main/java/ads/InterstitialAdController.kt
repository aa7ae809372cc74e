package ads

import com.google.android.gms.ads.interstitial.InterstitialAd
import app.ads.base.InterstitialAd2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the loaded interstitial, null until set, with separate loading and loaded flags.
 */
class InterstitialAdController(adUnitId: String) : InterstitialAd2(adUnitId) {
    var interstitialAd: InterstitialAd? = null
    var loadListener: InterstitialLoadListener? = null
    var paidEventListener: InterstitialAdListener? = null
    var adCallback: PaidEventListener? = null
    val isLoading = AtomicBoolean(false)
    val isLoaded = AtomicBoolean(false)
    // The names the load and full-screen callbacks use.
    var ad: InterstitialAd? by ::interstitialAd
    var listener: InterstitialAdListener? by ::paidEventListener
    val loaded: AtomicBoolean get() = isLoaded
    val loading: AtomicBoolean get() = isLoading
}
