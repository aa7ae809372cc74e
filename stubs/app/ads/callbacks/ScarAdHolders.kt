// Stands in for Unity Ads' SCAR adapter internals (its GMA banner, interstitial and rewarded ad
// listeners, com.unity3d.scar.adapter.v2000/v2100), which no registry here serves, under the names the
// library branches of the app's merged AdMob callbacks (kinds 0 and 1) use. No code of the app makes
// one: just the members those branches touch.
package app.ads.callbacks

import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd

/** The events a SCAR ad passes on. */
interface ScarAdListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(code: Int, message: String)
    fun onAdOpened()
    fun onAdClosed()
    fun onAdFailedToShow(code: Int, message: String)
    fun onAdClicked()
    fun onAdImpression()
}

/** Told when a SCAR full-screen ad has loaded. */
interface ScarLoadListener {
    fun onAdLoaded()
}

/** A SCAR banner's view and the container it is shown in. */
class ScarBannerViews(val container: ViewGroup?, val adView: View?)

/** Where a SCAR full-screen ad is kept once loaded. */
class ScarAdSlot<T> {
    var ad: T? = null
}

class BannerAdHolder(val listener: ScarAdListener, val views: ScarBannerViews)

class InterstitialAdHolder(
    val listener: ScarAdListener,
    val fullScreenCallback: FullScreenContentCallback,
    val adHolder: ScarAdSlot<InterstitialAd>,
    val adLoadedListener: ScarLoadListener?
)

class RewardedAdHolder(
    val listener: ScarAdListener,
    val fullScreenCallback: FullScreenContentCallback,
    val adHolder: ScarAdSlot<RewardedAd>,
    val adLoadedListener: ScarLoadListener?
)
