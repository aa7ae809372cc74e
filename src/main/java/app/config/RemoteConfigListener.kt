package app.config

/**
 * A part of the app that keeps settings in Remote Config: it gives its defaults before the fetch
 * and reads its values again after each update.
 */
interface RemoteConfigListener {
    /**
     * The keys and values reads fall back to until a fetch is activated.
     */
    fun getDefaults(): Map<String, Any>

    fun applyRemoteConfig(fetched: Boolean)
}
