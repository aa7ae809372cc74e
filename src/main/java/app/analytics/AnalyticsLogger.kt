/*
 * Builds each event as a Bundle and hands it to Firebase Analytics through one send helper that
 * swallows every throwable. Nothing is kept between calls except the fields, and load reads a
 * stored counter.
 */
package app.analytics

import android.content.SharedPreferences
import android.os.Bundle
import model.AdRevenue
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

/**
 * Usage counters kept in the "app_analytics" preferences, and the analytics events the app sends.
 */
object AnalyticsLogger {
    /**
     * Must be assigned before load runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences
    var appOpenCount = 0L
    var lastAskRatingTime = 0L
    var prevAppVersionCode = 0

    /**
     * A key never stored reads as 0.
     */
    fun load(key: String): Long = preferences.getLong(key, 0L)

    fun logScreen(screenName: String) {
        val params = Bundle()
        params.putString("screen_name", screenName)
        send("screen_view", params)
    }

    /**
     * action becomes the event name; with a null category the event goes with an empty bundle.
     */
    fun logEvent(category: String? = null, action: String) {
        val params = Bundle()
        if (category != null) {
            params.putString("category", category)
        }
        send(action, params)
    }

    /**
     * Sent under the "ad_impression" name, with value as a double in the given currency.
     */
    fun logAdRevenue(adRevenue: AdRevenue) {
        val params = Bundle()
        params.putString("ad_platform", adRevenue.platform.name)
        params.putString("ad_source", adRevenue.source.name)
        params.putString("ad_format", adRevenue.format.name)
        params.putString("ad_unit_name", adRevenue.adUnitId)
        params.putString("currency", adRevenue.currency)
        params.putDouble("value", adRevenue.value)
        send("ad_impression", params)
    }

    fun logRewardEarned() {
        send("reward_earned", Bundle())
    }

    private fun send(name: String, params: Bundle) {
        // Analytics must never break the flow that reports to it.
        try {
            Firebase.analytics.logEvent(name, params)
        } catch (_: Throwable) {
        }
    }
}
