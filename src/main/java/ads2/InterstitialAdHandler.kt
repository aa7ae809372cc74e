/*
 * Holds one MAX interstitial, created with the given activity at construction, and acts as a
 * MaxAdListener and revenue listener. Each callback is passed to one of three separately set
 * listeners; a null listener drops the event. Load results clear [loadingFlag] before being
 * forwarded, and an error with a null message is passed on as an empty string.
 */
package ads2

import android.app.Activity
import ads.InterstitialAdListener
import ads.PaidEventListener
import app.ads.base.InterstitialAdUnit
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One MAX interstitial: load results go to [loadCallback], show events to [callback] (set for each
 * show), revenue to [revenueCallback].
 */
class InterstitialAdHandler(adUnitId: String, val activity: Activity) : InterstitialAdUnit(adUnitId),
    MaxAdListener, MaxAdRevenueListener {
    val adInstance = MaxInterstitialAd(adUnitId, activity)
    var loadCallback: InterstitialLoadCallback? = null
    val loadingFlag = AtomicBoolean(false)
    /**
     * Tags each revenue event; it stays "default" unless set.
     */
    var placement = "default"
    var callback: InterstitialAdListener? = null
    var revenueCallback: PaidEventListener? = null

    override fun onAdLoaded(ad: MaxAd) {
        // Cleared before forwarding, so the load callback already sees the handler as idle.
        loadingFlag.set(false)
        loadCallback?.onAdLoaded(this)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        loadingFlag.set(false)
        loadCallback?.onAdLoadFailed(this, error.message.orEmpty())
    }

    override fun onAdDisplayed(ad: MaxAd) {
        callback?.onInterstitialShown(this)
    }

    override fun onAdHidden(ad: MaxAd) {
        callback?.onInterstitialDismissed(this)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        callback?.onInterstitialShowFailed(this, error.message.orEmpty())
    }

    override fun onAdClicked(ad: MaxAd) {
        callback?.onInterstitialClicked(this)
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        revenueCallback?.onPaidRevenue(
            this,
            AdRevenueReporter.buildRevenueEvent(ad, placement, ad.revenue, ad.revenuePrecision, ad.networkName)
        )
    }
}
