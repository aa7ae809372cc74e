/*
 * Reports each paid impression of a MAX native ad to analytics as one revenue event, built from
 * the placement given here plus the ad's revenue, precision and network name.
 */
package com.google.gson.internal

import ads2.AdRevenueReporter
import ads2.MaxAdsManager
import app.analytics.AnalyticsLogger
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener

/** The revenue listener: a MAX native ad's paid impression. */
class MaxNativeRevenueListener(val owner: MaxAdsManager, val placement: String) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        AnalyticsLogger.logAdRevenue(
            AdRevenueReporter.buildRevenueEvent(ad, placement, ad.revenue, ad.revenuePrecision, ad.networkName)
        )
    }
}
