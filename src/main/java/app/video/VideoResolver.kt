/*
 * Matches a URL to the registered extractors, parses it, and falls back to MediaResolver when no
 * extractor matches or a parse finds no media. Each result is cached per URL in entries, and
 * getVideoInfo reads from that cache, so resolveVideo returns what it just stored. After each
 * extractor parse, that extractor's cookie header is kept by source name for later media requests.
 * A remote config value can switch sources off for isSupportedUrl.
 */
package app.video

import com.bumptech.glide.JsonMaps
import app.config.RemoteConfig
import app.media.facebook.FacebookParser
import app.media.MediaResolver
import media.MediaInfo
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.util.concurrent.ConcurrentHashMap

object VideoResolver {
    /**
     * In resolveVideo every extractor that matches the URL parses it, and the last one's result is
     * the one cached. getSourceName reports only the first match.
     */
    val extractors =
        listOf<LinkExtractor>(
            FacebookParser(),
        )

    // 所有 extractor 都没解析出媒体时的兜底解析
    val fallbackExtractor: MediaResolver = MediaResolver()

    // url → 最近一次解析结果
    private val entries = ConcurrentHashMap<String, VideoInfo>()

    val history = mutableMapOf<String, MediaInfo?>()

    /**
     * On a miss, this stores an empty placeholder with revision 1, so later calls for the same URL
     * get that same object until resolveVideo replaces it.
     */
    fun getVideoInfo(url: String): VideoInfo {
        val videoInfo = entries[url]
        return videoInfo ?: run {
            val newVideoInfo =
                VideoInfo(
                    url = url,
                    mediaInfos = emptyList(),
                    revision = 1,
                )
            entries[url] = newVideoInfo
            newVideoInfo
        }
    }

    /**
     * Returns null when the URL doesn't parse as an http or https URL, or when no extractor
     * matches it. The enabled flag is not consulted here.
     */
    fun getSourceName(url: String): String? {
        return if (
            runCatching {
                url.toHttpUrl()
            }.isFailure
        ) {
            null
        } else {
            extractors.firstOrNull { it.matchesUrl(url) }?.name
        }
    }

    fun isFacebook(source: String): Boolean = source == "facebook"

    /**
     * 远程配置禁用特定媒体源，默认开放所有 source。
     */
    fun isMediaSourceEnabled(mediaSource: String): Boolean {
        // A missing, empty or unparsable config leaves every source enabled. So does a source name
        // that has no key in the map.
        val disabledJson =
            RemoteConfig.getString("disabled_media_sources")
                ?.takeIf { it.isNotEmpty() }
                ?.let { runCatching { JsonMaps.parseMap(it) }.getOrNull() }
                ?: return true
        val sourceConfig = disabledJson[mediaSource] ?: return true
        // 值为 true 时该 source 被禁用
        return sourceConfig != true
    }

    fun isTiktok(source: String): Boolean = source == "tiktok"

    fun isTikTokSource(source: String): Boolean = isTiktok(source)

    /**
     * Cookies that a source's media files must be fetched with, by source name: the "cookie"
     * header its extractor gave with the last result it parsed. The size lookup and the download
     * send each one as a Cookie header.
     */
    val cookies = ConcurrentHashMap<String, List<String>>()

    fun getCookies(source: String): List<String>? = cookies[source]

    private fun keepCookies(extractor: LinkExtractor) {
        // The header name is matched case-insensitively. When the header is absent or empty, the
        // stored entry is removed, so cookies from an earlier parse aren't sent again.
        val cookie = extractor.getHeaders().entries.firstOrNull { it.key.equals("cookie", true) }?.value
        if (cookie.isNullOrEmpty()) {
            cookies.remove(extractor.name)
        } else {
            cookies[extractor.name] = listOf(cookie)
        }
    }

    fun isSupportedUrl(url: String): Boolean {
        val isSupportedUrl =
            runCatching {
                url.toHttpUrl()
            }.isSuccess
        if (!isSupportedUrl) {
            return false
        }
        // An extractor that matches but is disabled doesn't count. The URL can still be supported
        // through the fallback resolver.
        return extractors.any { it.matchesUrl(url) && isMediaSourceEnabled(it.name) } ||
            fallbackExtractor.matchesUrl(url)
    }

    /**
     * 首个同时含音视频的 webm 媒体来自 facebook 时，返回去掉协议、域名和查询串的 url，否则返回 null。
     */
    fun cleanFacebookUrl(
        url: String,
        mediaInfo: List<MediaInfo>,
    ): String? {
        // A media entry counts as webm if either its URL or its format mentions "webm".
        val webmMedia =
            mediaInfo.firstOrNull {
                it.hasAudio() &&
                    it.hasVideo() &&
                    (it.url.contains("webm") || it.format.contains("webm"))
            }
        if (webmMedia?.let { isFacebook(source = it.source) } == true) {
            return url
                .replace("https://", "")
                .replace("http://", "")
                .replace("fb.watch/", "")
                .replace("m.facebook.com/", "")
                .replace("facebook.com/", "")
                .replace("/\\?.+".toRegex(), "")
        } else {
            return null
        }
    }

    suspend fun resolveVideo(url: String): VideoInfo {
        var existedVideoInfo =
            extractors.fold(null as VideoInfo?) { previous, it ->
                if (it.matchesUrl(url)) {
                    val parsedVideo = it.parse(url)
                    // The cookies are read right after parse, so they reflect this run of the
                    // extractor.
                    keepCookies(it)
                    val finalVideoInfo =
                        if (parsedVideo.mediaInfos.isEmpty()) {
                            val fallbackResult = fallbackExtractor.parse(url)
                            if (fallbackResult.mediaInfos.isNotEmpty()) fallbackResult else parsedVideo
                        } else {
                            parsedVideo
                        }
                    entries[url] = finalVideoInfo
                    finalVideoInfo
                } else {
                    previous
                }
            }
        // A URL no extractor matched goes to the fallback here; a matched one has tried it above.
        if (existedVideoInfo == null) {
            // 没有 extractor 解析出媒体时改用兜底解析
            val parsedFallbackVideo = fallbackExtractor.parse(url)
            // The fallback result is cached even when it found no media.
            entries[url] = parsedFallbackVideo
        }
        // The return goes through the cache, so callers get the entry stored above.
        return getVideoInfo(url)
    }
}
