package app.analytics

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

/**
 * Download counters (loaded from and saved to AnalyticsLogger's preferences by their users) and
 * the download events. The flags argument of the event functions is not read.
 */
object Analytics {
    /**
     * Kept in memory only; the users of these fields load and save them.
     */
    var downloadCount = 0L
    var dailyDownloadCount = 0L
    var dailyDownloadTime = 0L
    var fabClickCount = 0L
    var downloadBadgeCount = 0L
    var downloadBadgeLiveData: MutableLiveData<Long>? = null

    fun logMediaEvent(event: String, key: String?, type: String?, label: String?) {
        val params = Bundle()
        params.putString("source", key)
        params.putString("type", type)
        params.putString("label", label)
        send(event, params)
    }

    fun logDownloadEvent(flags: Int, type: String?, action: String, label: String?) {
        // flags is not read, and "source" is put as null.
        logMediaEvent(action, null, type, label)
    }

    fun logError(flags: Int, source: String?, action: String, label: String?) {
        // type is always "error"; flags is not read.
        logMediaEvent(action, source, "error", label)
    }

    /**
     * Every throwable is swallowed, so a failing analytics call never breaks the download flow
     * that reports it.
     */
    private fun send(name: String, params: Bundle) {
        try {
            Firebase.analytics.logEvent(name, params)
        } catch (_: Throwable) {
        }
    }
}
