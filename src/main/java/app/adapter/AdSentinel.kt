package app.adapter

import app.language.LanguageItem
import media.MediaInfo

/**
 * Placeholder rows the lists insert among their items: the ad row and the empty-state row of the
 * download list (START and END mark a spaced section), and the two ad rows of the language list.
 * Each has its own key, so no two of them are equal.
 */
object AdSentinel {
    /**
     * The grid span lookup checks these by identity, so a new MediaInfo with the same key is not a
     * sentinel.
     */
    @JvmField val AD = MediaInfo(key = "sentinel_ad")
    @JvmField val EMPTY = MediaInfo(key = "sentinel_empty")
    @JvmField val START = MediaInfo(key = "sentinel_start")
    @JvmField val END = MediaInfo(key = "sentinel_end")

    @JvmField val nativeAd = LanguageItem("native_ad")
    @JvmField val containerAd = LanguageItem("container_ad")
}
