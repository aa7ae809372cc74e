package app.video

import app.config.RemoteConfigListener

/**
 * A link extractor: says which links it takes, under which source name, and turns one into a
 * VideoInfo. VideoResolver calls the short names (matchesUrl, name, parse, clean); each is the same
 * call as the extractor's own (isSupportedUrl, getSourceName, fetchMedia, reset).
 *
 * It keeps settings in Remote Config: MainActivity registers every extractor as a listener, so its
 * defaults go in before the fetch and refreshConfig runs after each update.
 */
abstract class LinkExtractor : RemoteConfigListener {
    /** The source name, e.g. "facebook"; "" for an extractor that stands for no one source. */
    abstract fun getSourceName(): String

    abstract fun isSupportedUrl(url: String): Boolean

    /** Never throws: a link it cannot read gives a VideoInfo with no media. */
    abstract suspend fun fetchMedia(url: String): VideoInfo

    /** Reads the extractor's settings again from Remote Config. */
    abstract fun refreshConfig(force: Boolean)

    /** Frees what the extractor holds between links (e.g. a WebView). */
    abstract fun reset()

    /** Headers the media files of this source need; a "cookie" entry is kept per source. */
    abstract fun getHeaders(): Map<String, String>

    /**
     * Read from getSourceName on every access, so it always follows an override.
     */
    val name: String
        get() = getSourceName()

    fun matchesUrl(url: String): Boolean = isSupportedUrl(url)

    /**
     * The short names only delegate, so a subclass overrides the extractor's own methods, never
     * these.
     */
    suspend fun parse(url: String): VideoInfo = fetchMedia(url)

    fun clean() = reset()

    /**
     * No defaults unless an extractor overrides this; those are set before the fetch.
     */
    override fun getDefaults(): Map<String, Any> = emptyMap()

    /**
     * Whether the config was fetched is passed on as refreshConfig's force.
     */
    override fun applyRemoteConfig(fetched: Boolean) = refreshConfig(fetched)
}
