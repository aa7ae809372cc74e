/*
 * Banner callbacks for the AdMob manager (type 0) or the MAX manager (any other type). Each method
 * casts the owner to the manager class matching type, so a mismatched pair fails the cast. A load
 * clears the loading flag and destroys the banner if ads were disabled meanwhile. A failure clears
 * the flag, marks the banner hidden and posts a retry whose delay grows. A show marks the banner
 * visible.
 */
package ads

import ads2.AdTaskRunnable
import ads2.MaxAdsManager
import androidx.lifecycle.setOrPostValue
import app.ads.base.BannerAdUnit
import model.AdRevenue
import app.analytics.AnalyticsLogger
import app.util.AppLogger
import com.bumptech.glide.PrefsAndDurations
import kotlin.math.min

// type 0 serves the AdMob banner, any other type the MAX banner
class BannerAdListener(
    @JvmField val owner: app.ads.AdManager,
    @JvmField val type: Int
) : PrefsAndDurations() {

    override fun onAdRevenue(
        ad: BannerAdUnit,
        adRevenue: AdRevenue
    ) {
        // Only AdMob banner revenue is logged here; MAX revenue is passed to the base class
        // handler.
        when (type) {
            0 -> {
                AnalyticsLogger.logAdRevenue(adRevenue)
            }

            else -> super.onAdRevenue(ad, adRevenue)
        }
    }

    fun onBannerLoaded(
        ad: BannerAdUnit
    ) {
        when (type) {
            0 -> {
                AppLogger.log(
                    "AdmobBanner onAdLoaded"
                )

                val manager =
                    owner as AdManager

                // Ads can be disabled while a request is in flight, so a banner that arrives
                // afterwards is destroyed rather than kept.
                if (manager.adsDisabled.get()) {
                    manager.destroyBanner()
                }

                // The loading flag is cleared on success as well as on failure.
                manager.bannerLoading.set(false)
                return
            }

            else -> {
                AppLogger.log(
                    "MaxBanner onAdLoaded"
                )

                val manager =
                    owner as MaxAdsManager

                if (manager.adsDisabled.get()) {
                    manager.destroyBanner()
                }

                manager.bannerLoading.set(false)
                return
            }
        }
    }

    fun onBannerLoadFailed(
        ad: BannerAdUnit,
        error: String
    ) {
        when (type) {
            0 -> {
                AppLogger.log(
                    "AdmobBanner onAdFailedToLoad $error"
                )

                val manager =
                    owner as AdManager

                manager.bannerLoading.set(false)

                // Each failure lengthens the wait: 5000 ms after the first, 10000 after the
                // second, 15000 after the third and every later one.
                val retry =
                    ++manager.bannerCounter

                val handler =
                    manager.handler

                // With no handler, no retry is posted, but the banner is still marked not visible
                // below.
                if (handler != null) {

                    val delay =
                        min(retry, 3) * 5000L

                    handler.postDelayed(
                        AdTask(
                            owner = manager,
                            action = 1
                        ),
                        delay
                    )
                }

                // Visibility is set false on every failure, whether or not a retry was posted.
                manager.bannerVisibility.setOrPostValue(false)
                return
            }

            else -> {
                AppLogger.log(
                    "MaxBanner onAdLoadFailed $error"
                )

                val manager =
                    owner as MaxAdsManager

                manager.bannerLoading.set(false)

                // MAX banner failures are counted in bannerRetryCount.
                val retry =
                    ++manager.bannerRetryCount

                // The MAX branch uses the MAX manager's own handler and posts an AdTaskRunnable of
                // kind 1 instead of an AdTask.
                val handler =
                    manager.mainHandler

                if (handler != null) {

                    val delay =
                        min(retry, 3) * 5000L

                    handler.postDelayed(
                        AdTaskRunnable(
                            owner = manager,
                            kind = 1
                        ),
                        delay
                    )
                }

                manager.bannerVisibleState.setOrPostValue(false)
                return
            }
        }
    }

    fun onBannerShown(
        ad: BannerAdUnit
    ) {
        when (type) {
            0 -> {
                val manager =
                    owner as AdManager

                // Visibility turns true only when the banner is shown, not when it loads.
                manager.bannerVisibility.setOrPostValue(true)
                return
            }

            else -> {
                val manager =
                    owner as MaxAdsManager

                manager.bannerVisibleState.setOrPostValue(true)
                return
            }
        }
    }
}
