/*
 * Sends paid-event revenue to the analytics logger. Type decides which class the ad is cast to and
 * whether a debug line is written first. Types 0 to 2 write that line (interstitial, rewarded,
 * rewarded interstitial); types 3 and above only record the revenue.
 */
package ads

import app.ads.base.BaseAd
import app.ads.base.InterstitialAdUnit
import model.AdRevenue
import app.analytics.AnalyticsLogger
import app.util.AppLogger
import logging.AdRevenueListenerBase

// type 0 interstitial, 1 rewarded, 2 rewarded interstitial, 3 and above report revenue only
class PaidEventListener(
    @JvmField val type: Int
) : AdRevenueListenerBase() {

    fun onPaidRevenue(
        ad: Any,
        adRevenue: AdRevenue
    ) {

        when (type) {

            0 -> {
                // Type 0 requires an InterstitialAdUnit; an ad of any other class throws here
                // before the revenue is recorded.
                val adController = ad as InterstitialAdUnit

                AppLogger.log(
                    "AdmobMediation interstitial onPaidEventListener ${adRevenue.platform} , ${adRevenue.source} , ${adRevenue.format}"
                )

                AnalyticsLogger.logAdRevenue(adRevenue)
            }

            1 -> {
                val adController = ad as BaseAd

                AppLogger.log(
                    "AdmobMediation RewardedAd onPaidEventListener ${adRevenue.currency} , ${adRevenue.format} , ${adRevenue.source}, ${adRevenue.value} , ${adRevenue.adUnitId}"
                )

                AnalyticsLogger.logAdRevenue(adRevenue)
            }

            2 -> {
                val adController = ad as BaseAd

                AppLogger.log(
                    "AdmobMediation RewardedIntersAd onPaidEventListener ${adRevenue.currency} , ${adRevenue.format} , ${adRevenue.source}, ${adRevenue.value} , ${adRevenue.adUnitId}"
                )

                AnalyticsLogger.logAdRevenue(adRevenue)
            }

            // Type 3 still requires an InterstitialAdUnit, while higher types accept any BaseAd.
            3 -> {
                val adController = ad as InterstitialAdUnit

                AnalyticsLogger.logAdRevenue(adRevenue)
            }

            else -> {
                val adController = ad as BaseAd

                AnalyticsLogger.logAdRevenue(adRevenue)
            }
        }
    }
}
