package ads2

import android.content.Context
import android.view.View
import app.ads.host.AdHost
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.video.downloader.activity.MainActivity
import kotlin.jvm.internal.Ref
import kotlin.math.min

/**
 * The MAX app open ad's events. While it shows, the main activity's content is hidden; its
 * visibility is kept in [visibilityHolder] and put back when the ad closes. A closed or failed ad is
 * loaded again; a failed load is retried later.
 */
class AppOpenAdListener(
    val owner: MaxAdsManager,
    val visibilityHolder: Ref.ObjectRef<Any?>,
    val context: Context
) : MaxAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        // This is the load time that app open freshness is measured from.
        owner.appOpenLoadTime = System.currentTimeMillis()
        owner.appOpenRetryCount = 0
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        owner.appOpenAd = null
        val retry = ++owner.appOpenRetryCount
        // Delays are 5 s, 10 s, then 15 s for every later failure.
        owner.mainHandler.postDelayed(AdTaskRunnable(owner, 0), min(retry, 3) * 5000L)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        owner.appOpenShowing = true
        val host = owner.activity
        if (host is AdHost) {
            // The cast requires every AdHost seen here to be a MainActivity.
            val contentView = (host as MainActivity).contentView
            // With no content view, null is saved, and closed leaves the visibility alone.
            visibilityHolder.element = contentView?.visibility
            contentView?.visibility = View.GONE
        }
        owner.appOpenShownCallback?.invoke()
    }

    override fun onAdHidden(ad: MaxAd) {
        closed()
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        closed()
    }

    override fun onAdClicked(ad: MaxAd) {}

    /**
     * Both a hidden ad and a failed display end here, so the showing flag is always cleared and a
     * new ad is loaded.
     */
    private fun closed() {
        owner.appOpenAd = null
        owner.appOpenShowing = false
        val visibility = visibilityHolder.element
        val host = owner.activity
        if (visibility != null && host is AdHost) {
            (host as MainActivity).contentView?.visibility = (visibility as Number).toInt()
        }
        // The next ad is requested before the closed callback runs.
        owner.loadAppOpenAd(context)
        owner.appOpenClosedCallback?.invoke()
    }
}
