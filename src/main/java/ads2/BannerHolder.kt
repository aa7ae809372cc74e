/*
 * Creates the MAX banner view with this object as both its ad listener and its revenue listener,
 * so every view event arrives here and is passed on to [listener]. While [listener] is null, those
 * events are dropped. [loadingFlag] clears on any load result, while [shownFlag] follows the
 * latest result.
 */
package ads2

import android.content.Context
import ads.BannerAdListener
import app.ads.base.BannerAdUnit
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The MAX banner: its view, sized by name ("leader"/"leaderboard", "mrec"/"medium_rectangle", else
 * a standard banner), and the view's events passed on to [listener].
 */
class BannerHolder(context: Context, adUnitId: String, size: String) : BannerAdUnit(adUnitId),
    MaxAdViewAdListener, MaxAdRevenueListener {
    var adView: MaxAdView? = null
    var listener: BannerAdListener? = null
    val loadingFlag = AtomicBoolean(false)
    val shownFlag = AtomicBoolean(false)
    /**
     * Tags each revenue event; it stays "default" unless set.
     */
    var placement = "default"

    init {
        // Names must match exactly: "MREC" or "mrec_banner" falls through to the standard banner.
        val format = when (size) {
            "leader", "leaderboard" -> MaxAdFormat.LEADER
            "mrec", "medium_rectangle" -> MaxAdFormat.MREC
            else -> MaxAdFormat.BANNER
        }
        adView = MaxAdView(adUnitId, format, context).apply {
            setListener(this@BannerHolder)
            setRevenueListener(this@BannerHolder)
        }
    }

    /** A loaded banner is on screen at once (its view is already attached). */
    override fun onAdLoaded(ad: MaxAd) {
        // The listener receives the loaded call before the shown call, and [shownFlag] is set
        // between the two.
        loadingFlag.set(false)
        listener?.onBannerLoaded(this)
        shownFlag.set(true)
        listener?.onBannerShown(this)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        loadingFlag.set(false)
        shownFlag.set(false)
        listener?.onBannerLoadFailed(this, error.message.orEmpty())
    }

    override fun onAdClicked(ad: MaxAd) {
        listener?.onBannerClicked(this)
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        listener?.onAdRevenue(this, AdRevenueReporter.buildRevenueEvent(ad, placement, ad.revenue, ad.revenuePrecision, ad.networkName))
    }

    /**
     * Display, hide, display-failure, expand and collapse events are ignored; only load results,
     * clicks and revenue reach the listener.
     */
    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdHidden(ad: MaxAd) {}

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

    override fun onAdExpanded(ad: MaxAd) {}

    override fun onAdCollapsed(ad: MaxAd) {}
}
