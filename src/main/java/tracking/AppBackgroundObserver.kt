package tracking

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.config.RemoteConfig
import j6.IdleTimeout

/**
 * Watches the whole app going to the background and back: going to the background arms the idle
 * reload when remote config sets "reload_app_when_idle_time".
 */
class AppBackgroundObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        val idleSeconds = RemoteConfig.getLong("reload_app_when_idle_time")
        // Zero or less leaves backgroundSince and timeoutMillis as they were.
        if (idleSeconds > 0L) {
            IdleTimeout.backgroundSince = SystemClock.elapsedRealtime()
            // Seconds to milliseconds, so 300 gives 300000.
            IdleTimeout.timeoutMillis = idleSeconds * 1000L
        }
    }
}
