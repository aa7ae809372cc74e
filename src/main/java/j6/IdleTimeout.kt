package j6

import android.os.SystemClock

/**
 * Idle reload: armed when the app goes to the background (timeoutMillis from remote config
 * "reload_app_when_idle_time", in seconds), checked by MainActivity when it resumes.
 */
object IdleTimeout {
    var timeoutMillis: Long? = null
    var isReloading = false
    var backgroundSince = 0L

    fun isIdleTimeout(): Boolean {
        // With no timeout set, the app never counts as idle.
        val timeout = timeoutMillis ?: return false
        // backgroundSince must come from elapsedRealtime too, or this difference means nothing.
        return SystemClock.elapsedRealtime() - backgroundSince >= timeout
    }
}
