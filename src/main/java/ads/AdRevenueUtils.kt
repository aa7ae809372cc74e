/*
 * Turns an AdMob paid event into an AdRevenue record. The micros value becomes currency units, the
 * loaded adapter's class name is matched by keyword against adNetworkMap to pick an AdSource, and
 * the numeric precision code becomes a string. buildAdRevenue keeps no state, and the controllers'
 * paid-event handlers call it with their own format and placement.
 */
package ads

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import app.util.AppLogger
import model.AdFormat
import model.AdPlatform
import model.AdRevenue
import model.AdSource
import java.util.regex.Pattern

object AdRevenueUtils {
    // Keywords found in the adapter class name, mapped to the ad source they identify
    val adNetworkMap = mapOf(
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

    fun buildAdRevenue(
        adFormat: AdFormat,
        adPlacement: String,
        adValue: AdValue,
        info: ResponseInfo?,
    ): AdRevenue {
        // valueMicros counts millionths of the currency unit, so 1,500,000 becomes 1.5.
        val value = adValue.valueMicros / 1000000.0
        val currencyCode = adValue.currencyCode
        val adSource = info?.run {
            AppLogger.logDebug("adRevenueFrom responseInfo!!.loadedAdapterResponseInfo.adSourceName $adFormat: ${loadedAdapterResponseInfo?.adSourceName}")
            run ad_source@{
                // A null ResponseInfo, a null loaded adapter or an empty class name each end in
                // AdSource.unknown without any matching.
                val adSourceName = loadedAdapterResponseInfo?.adapterClassName
                    ?.takeIf { it.isNotEmpty() } ?: return@ad_source AdSource.unknown
                val dot = Pattern.compile("\\.")
                val matcher = dot.matcher(adSourceName)
                // With no dot the whole name is the only element; otherwise the loop adds each
                // piece before a dot and then the tail after the last dot, so
                // "a.b.FacebookAdapter" gives [a, b, FacebookAdapter].
                val elements: List<String> = if (!matcher.find()) {
                    listOf(adSourceName.toString())
                } else {
                    val list: MutableList<String> = ArrayList(10)
                    var index = 0
                    do {
                        list.add(adSourceName.subSequence(index, matcher.start()).toString())
                        index = matcher.end()
                    } while (matcher.find())
                    list.add(adSourceName.subSequence(index, adSourceName.length).toString())
                    list
                }
                // Only the last segment is matched, so package names cannot trigger a keyword;
                // "FacebookMediationAdapter" becomes "facebookmediationadapter", which first
                // contains "facebook".
                val lastKey = elements.last().lowercase()
                // mapOf keeps declaration order, so entries are tried top to bottom and the first
                // keyword the last segment contains wins. Reordering the map can change the result.
                adNetworkMap.forEach {
                    // Keys are all lowercase and lastKey is lowercased, so the case-sensitive
                    // contains still matches regardless of the adapter's casing.
                    it.key.find { key -> lastKey.contains(key, false) }?.let { key ->
                        AppLogger.logDebug("getAdSourceFrom $adSourceName  , $lastKey , ${it.value}")
                        return@ad_source it.value
                    }
                }
                // No keyword appeared in the last segment, so the source is reported as unknown.
                AppLogger.logDebug("getAdSourceFrom $adSourceName  , $lastKey , null")
                return@ad_source AdSource.unknown
            }
        } ?: AdSource.unknown

        // Codes other than 1, 2 and 3 map to "unknown" instead of failing.
        val precisionType = when (adValue.precisionType) {
            1 /* AdValue.PrecisionType.ESTIMATED */ -> "estimated"
            2 /* AdValue.PrecisionType.PUBLISHER_PROVIDED */ -> "publisher_provided"
            3 /* AdValue.PrecisionType.PRECISE */ -> "precise"
            else -> "unknown"
        }
        // The platform is fixed to googleadmob whatever the resolved source.
        return AdRevenue(
            AdPlatform.googleadmob,
            adSource,
            value,
            adPlacement,
            currencyCode,
            adFormat,
            precisionType
        )
    }
}
