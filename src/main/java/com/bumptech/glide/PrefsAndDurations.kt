package com.bumptech.glide

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.ads.base.BannerAdUnit
import app.analytics.AnalyticsLogger
import model.AdRevenue
import com.arthenica.ffmpegkit.MediaInformation
import org.json.JSONObject

/**
 * App helpers: preferences and durations. Open, as
 * banner listeners extend it.
 */
open class PrefsAndDurations {
    /** A banner's paid impression: reported to analytics. */
    open fun onAdRevenue(ad: BannerAdUnit, adRevenue: AdRevenue) {
        // An override that still wants the revenue reported must call super.
        AnalyticsLogger.logAdRevenue(adRevenue)
    }

    /** A banner was clicked. */
    open fun onBannerClicked(ad: BannerAdUnit) {
    }

    companion object {
        /** The app's default preferences. */
        @JvmStatic
        fun preferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        /** What ffprobe printed as JSON, or null when it is not JSON. */
        @JvmStatic
        fun parseMediaInformation(json: String): MediaInformation? = try {
            // Any exception, from the JSON text or from MediaInformation itself, gives null.
            MediaInformation(JSONObject(json))
        } catch (e: Exception) {
            null
        }

        /** A duration in milliseconds as "m:ss", or "h:mm:ss" from one hour up. */
        @JvmStatic
        fun formatDuration(durationMillis: Long): String {
            // Integer division truncates: 59999 ms is "0:59", 3723000 ms is "1:02:03".
            val totalSeconds = durationMillis / 1000L
            val hours = totalSeconds / 3600L
            val minutes = totalSeconds % 3600L / 60L
            val seconds = totalSeconds % 60L
            return if (hours > 0L) {
                // Hours are not padded; minutes and seconds always take two digits.
                String.format("%d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%d:%02d", minutes, seconds)
            }
        }
    }
}
