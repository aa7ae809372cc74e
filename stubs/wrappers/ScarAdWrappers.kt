// Stands in for Unity Ads' SCAR adapter internals (its second adapter version's GMA ad listeners),
// which no registry here serves, under the names the library branches of the app's merged AdMob
// callbacks (kind 1) use. No code of the app makes one: just the members those branches touch.
package wrappers

import app.ads.callbacks.ScarAdListener
import app.ads.callbacks.ScarAdSlot
import app.ads.callbacks.ScarBannerViews
import app.ads.callbacks.ScarLoadListener
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd

class BannerAdWrapper(val listener: ScarAdListener, val holder: ScarBannerViews)

class InterstitialAdWrapper(
    val listener: ScarAdListener,
    val fullScreenCallback: FullScreenContentCallback,
    val adHolder: ScarAdSlot<InterstitialAd>,
    val adLoadedListener: ScarLoadListener?
)

class RewardedAdWrapper(
    val listener: ScarAdListener,
    val fullScreenCallback: FullScreenContentCallback,
    val adHolder: ScarAdSlot<RewardedAd>,
    val adLoadedListener: ScarLoadListener?
)
