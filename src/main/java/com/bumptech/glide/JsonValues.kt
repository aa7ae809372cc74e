package com.bumptech.glide

import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsLogger
import model.AdRevenue
import com.video.downloader.ffmpeg.FFmpegFeatureModuleImpl
import org.json.JSONObject

/**
 * App helpers: JSON values and event bundles. Open, as
 * full-screen ad listeners extend it.
 */
open class JsonValues {
    /** A full-screen ad's paid impression: reported to analytics. */
    open fun onAdRevenue(ad: Any, adRevenue: AdRevenue) {
        // An override that still wants the revenue reported must call super.
        AnalyticsLogger.logAdRevenue(adRevenue)
    }

    /** An interstitial was clicked. */
    open fun onInterstitialClicked(ad: Any) {
    }

    /** An interstitial made an impression. */
    open fun onInterstitialImpression(ad: Any) {
    }

    /** A rewarded ad was clicked. */
    open fun onRewardedClicked(ad: Any) {
    }

    /** A rewarded ad made an impression. */
    open fun onRewardedImpression(ad: Any) {
    }

    /**
     * toHashMap reparses json's text, so later changes to json do not reach the returned map.
     */
    companion object {
        /** The value under key, or null when it is missing or JSON null. */
        @JvmStatic
        fun optValue(key: String, json: JSONObject): Any? = if (json.isNull(key)) null else json.opt(key)

        /** A JSON object as a map, nested objects and arrays included. */
        @JvmStatic
        fun toHashMap(json: JSONObject): HashMap<String, Any?> = HashMap(JsonMaps.parseMap(json.toString()))

        /** Event parameters as a Bundle of strings. */
        @JvmStatic
        fun toBundle(params: HashMap<String, String>): Bundle {
            val bundle = Bundle()
            // An empty map gives an empty Bundle; every value is stored as a String.
            for ((key, value) in params) {
                bundle.putString(key, value)
            }
            return bundle
        }

        /** Whether the merge (FFmpeg) feature is available: it ships inside the app. */
        @JvmStatic
        fun isFfmpegAvailable(context: Context): Boolean = true

        /** The merge (FFmpeg) feature. */
        @JvmStatic
        val ffmpeg: FFmpegFeatureModuleImpl? = FFmpegFeatureModuleImpl()
    }
}
