package tracking

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.config.RemoteConfig
import j6.IdleTimeout

/**
 * Watches the whole app going to the background and back: going to the background arms the idle
 * reload when remote config sets "reload_app_when_idle_time".
 */
class ActivityTrackerListener : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        val idleSeconds = RemoteConfig.getLong("reload_app_when_idle_time")
        if (idleSeconds > 0L) {
            IdleTimeout.backgroundSince = System.currentTimeMillis()
            IdleTimeout.timeoutMillis = idleSeconds * 1000L
        }
    }
}
