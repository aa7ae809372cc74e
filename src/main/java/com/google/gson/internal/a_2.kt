package com.google.gson.internal

import ads2.AdRevenueReporter
import ads2.MaxAdsManager
import app.analytics.AnalyticsLogger
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener

/** The revenue listener the release build kept under this name: a MAX native ad's paid impression. */
class a_2(val owner: MaxAdsManager, val placement: String) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        AnalyticsLogger.logAdRevenue(
            AdRevenueReporter.buildRevenueEvent(ad, placement, ad.revenue, ad.revenuePrecision, ad.networkName)
        )
    }
}
