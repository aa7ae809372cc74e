/*
 * Turns a MAX ad revenue callback into an AdRevenue record. It maps the MAX ad format to the app's
 * AdFormat and matches the network name against keyword lists to pick an AdSource. It logs both
 * steps and returns a USD record tagged with the applovinmax platform. The object holds no mutable
 * state, and each call reads adSourceMap fresh.
 */
package ads2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import model.AdFormat
import model.AdPlatform
import model.AdRevenue
import model.AdSource
import app.util.AppLogger

object AdRevenueReporter {
    /**
     * mapOf keeps insertion order, so entries are tried top to bottom, and the first list with any
     * keyword found as a substring wins.
     */
    val adSourceMap: Map<List<String>, AdSource> = mapOf(
        listOf("googleadmanager") to AdSource.googleadmanager,
        listOf("admob") to AdSource.admob,
        listOf("max", "applovin") to AdSource.applovin,
        listOf("chartboost") to AdSource.chartboost,
        listOf("facebook", "meta") to AdSource.facebook,
        listOf("hyprmx") to AdSource.hyprmx,
        listOf("mintegral") to AdSource.mintegral,
        listOf("ogury") to AdSource.ogury,
        listOf("smaato") to AdSource.smaato,
        listOf("unity") to AdSource.unity,
        listOf("adcolony") to AdSource.adcolony,
        listOf("pangle", "bytedance") to AdSource.pangle,
        listOf("bytedance") to AdSource.bytedance,
        listOf("appodeal") to AdSource.appodeal,
        listOf("inmobi") to AdSource.inmobi,
        listOf("vungle") to AdSource.vungle,
        listOf("admost") to AdSource.admost,
        listOf("topon") to AdSource.topon,
        listOf("maio") to AdSource.maio,
        listOf("mytarget") to AdSource.mytarget,
        listOf("tapjoy") to AdSource.tapjoy,
        listOf("nend") to AdSource.nend,
        listOf("fyber") to AdSource.fyber,
        listOf("ironsource") to AdSource.ironsource
    )

    fun buildRevenueEvent(
        ad: MaxAd,
        adPlacement: String,
        revenue: Double,
        precision: String,
        networkName: String
    ): AdRevenue {
        // Any MAX format not matched by the branches below keeps this BANNER default.
        var adFormat = AdFormat.BANNER
        val format = ad.format
        if (MaxAdFormat.BANNER == format) {
            adFormat = AdFormat.BANNER
        } else if (MaxAdFormat.NATIVE == format) {
            adFormat = AdFormat.NATIVE
        } else if (MaxAdFormat.INTERSTITIAL == format) {
            adFormat = AdFormat.INTERSTITIAL
        } else if (MaxAdFormat.REWARDED == format) {
            adFormat = AdFormat.REWARDED_VIDEO
        } else if (MaxAdFormat.APP_OPEN == format) {
            adFormat = AdFormat.APP_OPEN
        }

        AppLogger.info("MaxMediation reportAdRevenue " + adFormat + " , " + adPlacement + ", " + revenue + ", " + precision + ", " + networkName)

        var adSource: AdSource? = null
        // An empty name skips matching and goes straight to unknown.
        if (networkName == null || networkName.isEmpty()) {
            adSource = AdSource.unknown
        } else {
            // Match on the last dot-separated part of the network name
            val parts = networkName.split("\\.".toRegex())
            // split always returns at least one element, so last() cannot throw. For example,
            // "Google AdMob" has no dot, so the whole name is kept and lowercased to "google
            // admob", which contains "admob" and resolves to AdSource.admob.
            val lastPart = parts.last().lowercase()

            // The outer break stops at the first entry that matched, so later entries sharing a
            // keyword are not considered.
            for ((key, value) in adSourceMap) {
                var found: String? = null
                for (k in key) {
                    if (lastPart.contains(k)) {
                        found = k
                        break
                    }
                }
                if (found != null) {
                    adSource = value
                    break
                }
            }

            AppLogger.info("getAdSourceFrom " + networkName + "  , " + lastPart + " , " + adSource)

            // No keyword matched, so the record still gets a non-null source.
            if (adSource == null) {
                adSource = AdSource.unknown
            }
        }

        // Currency is fixed to USD, and revenue and precision are passed through unchanged.
        return AdRevenue(
            AdPlatform.applovinmax,
            adSource,
            revenue,
            adPlacement,
            "USD",
            adFormat,
            precision
        )
    }
}
