/*
 * Holds the state of one interstitial ad unit: the loaded InterstitialAd, its load, event and
 * revenue listeners, and atomic loading and loaded flags that other code updates.
 */
package ads

import com.google.android.gms.ads.interstitial.InterstitialAd
import app.ads.base.InterstitialAdUnit
import java.util.concurrent.atomic.AtomicBoolean

class InterstitialAdController(adUnitId: String) : InterstitialAdUnit(adUnitId) {
    var ad: InterstitialAd? = null
    var loadListener: InterstitialLoadListener? = null
    var listener: InterstitialAdListener? = null
    var revenueListener: PaidEventListener? = null
    val loading = AtomicBoolean(false)
    val loaded = AtomicBoolean(false)
}
