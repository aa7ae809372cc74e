/*
 * Show-phase callbacks for interstitials from either the AdMob manager (type 0) or the MAX manager
 * (type 1). The public constructor used sets the type. The two constructors take the actions in
 * opposite order and both pass them to the private one, which stores them by role. When an ad
 * shows, it is cleared from the manager and a show_interstitial analytics event with the placement
 * is logged. On dismissal or a failed show, a new interstitial is requested for the same activity
 * and then the matching action runs.
 */
package ads

import android.app.Activity
import ads2.MaxAdsManager
import app.ads.base.InterstitialAdUnit
import callback.PendingAction
import app.util.AppLogger
import com.bumptech.glide.JsonValues
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

// type 0 serves AdMob interstitials, 1 MAX interstitials
class InterstitialAdListener private constructor(
    @JvmField val type: Int,
    @JvmField val owner: app.ads.AdManager,
    @JvmField val placement: String,
    @JvmField val activity: Activity,
    @JvmField val onFailed: PendingAction,
    @JvmField val onDismissed: PendingAction
) : JsonValues() {

    /**
     * AdMob form: onFailed comes before onDismissed and the placement comes last.
     */
    constructor(
        owner: AdManager,
        activity: Activity,
        onFailed: PendingAction,
        onDismissed: PendingAction,
        placement: String
    ) : this(
        type = 0,
        owner = owner,
        placement = placement,
        activity = activity,
        onFailed = onFailed,
        onDismissed = onDismissed
    )

    /**
     * MAX form: the placement comes second and onDismissed comes before onFailed, so a call
     * written for the AdMob order would swap which action runs.
     */
    constructor(
        owner: MaxAdsManager,
        placement: String,
        activity: Activity,
        onDismissed: PendingAction,
        onFailed: PendingAction
    ) : this(
        type = 1,
        owner = owner,
        placement = placement,
        activity = activity,
        onFailed = onFailed,
        onDismissed = onDismissed
    )

    fun onInterstitialShown(ad: Any) {
        when (type) {

            0 -> {
                val adController = ad as InterstitialAdUnit
                AppLogger.log("AdmobMediation interstitial showed")

                val manager = owner as AdManager
                // The shown ad is cleared at once, so the manager no longer holds it.
                manager.interstitial = null

                val params = HashMap<String, String>()
                params["placement"] = placement

                val bundle = JsonValues.toBundle(params)
                // Any analytics error is caught and ignored, so the show callback still completes.
                try {
                    Firebase.analytics.logEvent(
                        "show_interstitial",
                        bundle
                    )
                } catch (_: Throwable) {
                }
            }

            else -> {
                val adController = ad as InterstitialAdUnit
                AppLogger.log("MaxInterstitialAd showed")

                val manager = owner as MaxAdsManager
                manager.interstitialAd = null

                val params = HashMap<String, String>()
                params["placement"] = placement

                val bundle = JsonValues.toBundle(params)
                try {
                    Firebase.analytics.logEvent(
                        "show_interstitial",
                        bundle
                    )
                } catch (_: Throwable) {
                }
            }
        }
    }

    fun onInterstitialDismissed(ad: Any) {
        when (type) {

            0 -> {
                val adController = ad as InterstitialAdUnit
                AppLogger.log("AdmobMediation interstitial dismissed")

                val manager = owner as AdManager
                manager.interstitial = null
                // A new interstitial is requested before onDismissed runs.
                manager.loadInterstitial(true, activity)

                onDismissed.invoke()
            }

            else -> {
                val adController = ad as InterstitialAdUnit
                AppLogger.log("MaxInterstitialAd dismissed")

                val manager = owner as MaxAdsManager
                manager.interstitialAd = null
                // The MAX branch reloads through the MAX manager in the same way.
                manager.loadInterstitial(true, activity)

                onDismissed.invoke()
            }
        }
    }

    fun onInterstitialShowFailed(ad: Any, reason: String) {
        when (type) {

            0 -> {
                val adController = ad as InterstitialAdUnit
                val manager = owner as AdManager

                manager.interstitial = null
                // A failed show reloads the same way as a dismissal but runs onFailed instead of
                // onDismissed.
                manager.loadInterstitial(true, activity)

                onFailed.invoke()
            }

            else -> {
                val adController = ad as InterstitialAdUnit
                val manager = owner as MaxAdsManager

                manager.interstitialAd = null
                manager.loadInterstitial(true, activity)

                onFailed.invoke()
            }
        }
    }
}
