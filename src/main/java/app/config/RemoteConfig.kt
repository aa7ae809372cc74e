package app.config

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

/**
 * The app's view of Firebase Remote Config: typed reads of the active values (defaults until a
 * fetch is activated) and the listeners told after each update.
 */
object RemoteConfig {
    val observers = ArrayList<RemoteConfigListener>()

    fun getString(key: String): String = Firebase.remoteConfig.getString(key)

    fun getBoolean(key: String): Boolean = Firebase.remoteConfig.getBoolean(key)

    fun getLong(key: String): Long = Firebase.remoteConfig.getLong(key)

    /**
     * The same read as getBoolean.
     */
    fun isEnabled(key: String): Boolean = getBoolean(key)

    fun update(fetched: Boolean) {
        // Iterates a copy, so a listener may add or remove observers during the update without a
        // ConcurrentModificationException.
        for (observer in ArrayList(observers)) {
            observer.applyRemoteConfig(fetched)
        }
    }
}
