/*
 * Wraps an AdView for one banner unit. It picks a fixed or adaptive size from a string and hands
 * ad events to an AdListenerForwarder. It turns each paid impression into AdRevenue through
 * AdRevenueUtils, tagged with the current placement. The listener, atomic loading and loaded flags
 * and placement are the state that other code updates.
 */
package ads

import android.content.Context
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import model.AdFormat
import com.google.firebase.remoteconfig.internal.c_2
import app.ads.base.BannerAdUnit
import app.ads.callbacks.AdListenerForwarder
import java.util.concurrent.atomic.AtomicBoolean

class BannerAdController (
    context: Context, adUnitId: String, size: String, val adaptive: Boolean
) : BannerAdUnit(adUnitId), OnPaidEventListener {
    val adView = AdView(context).apply {
        this.adUnitId = adUnitId
        // Any size string not listed, including an empty one, falls through to an anchored
        // adaptive size.
        setAdSize(
            when (size) {
                "banner" -> AdSize.BANNER
                "full_banner" -> AdSize.FULL_BANNER
                "large_banner" -> AdSize.LARGE_BANNER
                "leaderboard" -> AdSize.LEADERBOARD
                "medium_rectangle" -> AdSize.MEDIUM_RECTANGLE
                else -> {
                    // Anchored adaptive banner sized to the screen width in dp
                    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val display: Display = wm.defaultDisplay
                    val outMetrics = DisplayMetrics()
                    display.getMetrics(outMetrics)
                    val density = outMetrics.density
                    // Pixels are divided by density to get dp; 1080 px at density 2.75 gives
                    // 392.7, truncated to 392.
                    val adWidth = (outMetrics.widthPixels / density).toInt()
                    AdSize.getPortraitAnchoredAdaptiveBannerAdSize(context, adWidth)
                }
            }
        )
    }

    var listener: BannerAdListener? = null
    val loading = AtomicBoolean(false)
    val loaded = AtomicBoolean(false)
    var placement = "default"

    /**
     * Runs after the property initializers above, so adView and the flags already exist here.
     */
    init {
        loading.set(false)
        loaded.set(false)
        placement = "default"
        adView.adListener = AdListenerForwarder(this, 2)
        adView.onPaidEventListener = c_2<Any?>(this, 8)
    }

    /** A paid impression of the banner, reported through its listener. */
    override fun onPaidEvent(adValue: AdValue) {
        // The placement in effect when the event fires is used, so it must be set before the
        // banner earns; a null responseInfo yields an unknown source.
        listener?.onAdRevenue(this, AdRevenueUtils.buildAdRevenue(AdFormat.BANNER, placement, adValue, adView.responseInfo))
    }
}
