package app.media.facebook

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import app.intent.AssetUtils
import app.util.AppLogger
import app.video.LinkExtractor
import app.video.MediaUtils
import app.video.VideoInfo
import com.video.downloader.factory.facebook.FacebookJSWebContent
import core.AppContainer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import media.MediaInfo
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CountDownLatch
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Facebook links: the page is loaded in a WebView (logged-in cookies included), its script hands
 * the page HTML to the FBJSWebContent interface, and parseHtml reads the media out of it: the DASH
 * representations of the video's manifest (each video paired with the best audio) and the
 * progressive HD/SD files.
 */
class FacebookParser : LinkExtractor() {
    /** Made on the main thread at the first link, with the app's context; reset() destroys it. */
    var webView: WebView? = null

    /** Counted down by FBJSWebContent when the page's HTML has arrived. */
    @Volatile
    var loadLatch: CountDownLatch? = null

    /** The HTML of the last page loaded (FBJSWebContent stores it). */
    @Volatile
    var pageHtml: String? = null

    /** URL parts of the page's resources that are not loaded: images, fonts and media files. */
    val blockedExtensions =
        listOf(".png", ".jpg", ".jpeg", ".gif", ".webp", ".svg", ".ico", ".woff", ".woff2", ".ttf", ".mp4", ".m4a", ".webm")

    // One page load at a time: the WebView, latch and HTML are shared.
    private val loadLock = Mutex()

    override fun getSourceName() = "facebook"

    override fun isSupportedUrl(url: String) = urlPattern.matcher(url).matches()

    override fun refreshConfig(force: Boolean) {}

    /**
     * Counting the latch down wakes anything still waiting for a page's HTML, instead of leaving
     * it until its timeout.
     */
    override fun reset() {
        webView?.destroy()
        webView = null
        loadLatch?.countDown()
    }

    // The login (LoginActivity) leaves its cookies in the shared cookie store; the media files go with them.
    override fun getHeaders() = CookieManager.getInstance().getCookie("https://m.facebook.com")?.let { mapOf("cookie" to it) } ?: emptyMap()

    override suspend fun fetchMedia(url: String): VideoInfo {
        val info =
            try {
                loadLock.withLock {
                    // The WebView is created and driven on the main thread, as Android requires.
                    withContext(Dispatchers.Main) {
                        // Cleared first, so HTML left from the previous link is never parsed as
                        // this one.
                        pageHtml = null
                        if (webView == null) {
                            webView = createWebView(AppContainer.getAppContext())
                        }
                        MediaRequestCoroutine().requestWithWebView(this@FacebookParser, url)
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the caller stops it; catching it here would turn a
                // cancel into an empty result.
                throw e
            } catch (e: Exception) {
                AppLogger.error("FBMediaParser fetchMedia $url: $e")
                null
            }
        // Apart from cancellation, any failure gives an empty VideoInfo, so fetchMedia does not
        // throw.
        return info ?: VideoInfo(url = url, revision = 0, mediaInfos = emptyList(), source = "web_view_unavailable")
    }

    /** Waits for the page's HTML (up to 20 s) and parses it; runs off the main thread. */
    suspend fun fetchVideo(url: String): VideoInfo = WebViewFetchCoroutine(this, url).fetch()

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun createWebView(context: Context): WebView {
        val view = WebView(context)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        // Only the page's HTML is read, so images are not fetched.
        view.settings.loadsImagesAutomatically = false
        // The login (LoginActivity) leaves its cookies in the shared cookie store.
        CookieManager.getInstance().setAcceptCookie(true)
        // Third-party cookies are enabled per WebView, which is why the view is passed.
        CookieManager.getInstance().setAcceptThirdPartyCookies(view, true)
        view.webViewClient = UrlBlockingWebViewClient(this)
        // The page script calls this name; renaming it stops the HTML from ever arriving.
        view.addJavascriptInterface(FacebookJSWebContent(this), "FBJSWebContent")
        return view
    }

    companion object {
        private val urlPattern =
            Pattern.compile("https?://([\\w-]+\\.)*(facebook\\.com|fb\\.watch|fb\\.gg|fb\\.com)/.+", Pattern.CASE_INSENSITIVE)

        // A key of the page's data followed by the opening quote of its string value.
        private val manifestPattern =
            Pattern.compile("\"(?:dash_manifest|dash_manifest_xml_string|manifest_xml)\"\\s*:\\s*\"")
        /**
         * Group 1 is the key that matched; it decides HD or SD through hdKeys.
         */
        private val progressivePattern =
            Pattern.compile("\"(browser_native_hd_url|browser_native_sd_url|playable_url_quality_hd|playable_url|hd_src|sd_src)\"\\s*:\\s*\"")
        /**
         * At least five digits, quoted or not, so both string and number ids match.
         */
        private val videoIdPattern = Pattern.compile("\"(?:video_id|videoId)\"\\s*:\\s*\"?(\\d{5,})")
        /**
         * DOTALL lets a set span lines; the lazy body ends each set at its own closing tag.
         */
        private val adaptationSetPattern = Pattern.compile("<AdaptationSet\\b([^>]*)>(.*?)</AdaptationSet>", Pattern.DOTALL)
        /**
         * Covers self-closing and full tags; group 2 is null for a self-closing one.
         */
        private val representationPattern =
            Pattern.compile("<Representation\\b([^>]*?)(?:/>|>(.*?)</Representation>)", Pattern.DOTALL)
        private val baseUrlPattern = Pattern.compile("<BaseURL[^>]*>(.*?)</BaseURL>", Pattern.DOTALL)
        /**
         * Names may hold colons, dots and dashes (such as xmlns:xlink); only double-quoted values
         * are read.
         */
        private val attributePattern = Pattern.compile("([\\w:.-]+)\\s*=\\s*\"([^\"]*)\"")
        private val metaPattern = Pattern.compile("<meta\\b[^>]*>", Pattern.CASE_INSENSITIVE)
        /**
         * For "PT1H2M3.5S" the groups are 1, 2 and 3.5; each part is optional.
         */
        private val isoDurationPattern = Pattern.compile("PT(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?")
        private val hdKeys = setOf("browser_native_hd_url", "playable_url_quality_hd", "hd_src")

        /**
         * The media of a video page: the first manifest that has representations gives one item
         * per video representation, paired with the audio of highest bandwidth, plus that audio on
         * its own; the progressive HD/SD files follow. Ordered by MediaUtils.rankMediaInfo, best
         * first. No media gives source "html_no_media".
         */
        @JvmStatic
        fun parseHtml(html: String): VideoInfo {
            val meta = metaProperties(html)
            val title = meta["og:title"]?.let { MediaUtils.unescapeSource(it) } ?: ""
            val thumbnail = meta["og:image"]?.let { MediaUtils.unescapeSource(it) } ?: ""
            val pageUrl = meta["og:url"]?.let { MediaUtils.unescapeSource(it) } ?: ""
            val author = FacebookPatterns.extractVideoPathSegment(pageUrl)

            // The first id in the page wins; when there is none, the id is taken from og:url.
            var videoId = videoIdPattern.matcher(html).let { if (it.find()) it.group(1)!! else "" }
            if (videoId.isEmpty()) {
                val matcher = FacebookPatterns.videoUrlPattern.matcher(pageUrl)
                if (matcher.find()) {
                    val idMatcher = FacebookPatterns.idPattern.matcher(matcher.group())
                    // Each match overwrites the one before, so the last idPattern match in the
                    // video URL is kept.
                    while (idMatcher.find()) videoId = idMatcher.group()
                }
            }

            var duration = 0L
            val dash = ArrayList<MediaInfo>()
            val manifests = manifestPattern.matcher(html)
            // Stops at the first manifest that gives media; duration comes from the last manifest
            // read, which is that one when any gave media.
            while (dash.isEmpty() && manifests.find()) {
                // end() is just past the key's opening quote, where the string body starts.
                val manifest = decodeJsonString(jsonStringAt(html, manifests.end()))
                dash.addAll(dashMedia(manifest))
                duration = durationMillis(manifest)
            }

            val mediaInfos = LinkedHashMap<String, MediaInfo>()
            for (info in dash) {
                // Keyed by video and audio URL, so the same pair appears once; the audio-only item
                // has an empty video part.
                mediaInfos[info.videoUrl + "|" + info.audioUrl] = info
            }
            val progressive = progressivePattern.matcher(html)
            val qualities = HashSet<String>()
            while (progressive.find()) {
                val url = decodeJsonString(jsonStringAt(html, progressive.end()))
                // The key that matched decides the label, not the URL.
                val quality = if (progressive.group(1) in hdKeys) "HD" else "SD"
                // Skips empty or non-http values and files the manifest already gave.
                if (!url.startsWith("http") || mediaInfos.values.any { it.videoUrl == url }) {
                    continue
                }
                // The first URL of each quality is the page's video; later ones belong to others.
                if (!qualities.add(quality)) {
                    continue
                }
                mediaInfos[url] =
                    MediaInfo(
                        AssetUtils.fileNameFromUrl(url),
                        "",
                        source = "facebook",
                        videoUrl = url,
                        audioUrl = "",
                        mimeType = "",
                        quality = quality,
                        qualityLabel = "",
                        codecs = "",
                        duration = 0L,
                        size = 0L,
                        bitrate = 0L,
                        thumbnailUrl = "",
                    )
            }

            // The sort is stable, so items of equal rank keep their manifest-then-progressive
            // order.
            val list = mediaInfos.values.sortedByDescending { MediaUtils.rankMediaInfo(it) }
            for (info in list) {
                // Without a page title each item keeps the title it was built with.
                if (title.isNotEmpty()) info.title = title
                info.thumbnailUrl = thumbnail
                info.author = author
                // Every item gets the manifest's duration, the progressive ones too; 0 when no
                // manifest was read.
                info.duration = duration
            }
            AppLogger.log("FBMediaParser parseHtml videoId $videoId media ${list.size}")
            return VideoInfo(
                videoID = videoId,
                revision = 0,
                mediaInfos = list,
                source = if (list.isEmpty()) "html_no_media" else null,
            )
        }

        /** Video representations each paired with the best audio, then that audio alone. */
        private fun dashMedia(manifest: String): List<MediaInfo> {
            val videos = ArrayList<MediaInfo>()
            var audio: MediaInfo? = null
            val sets = adaptationSetPattern.matcher(manifest)
            // A manifest without AdaptationSet tags has its representations read directly, with no
            // shared set attributes.
            var found = false
            while (sets.find()) {
                found = true
                collectRepresentations(attributes(sets.group(1)!!), sets.group(2)!!, videos) { info ->
                    if (audio == null || info.bitrate > audio!!.bitrate) audio = info
                }
            }
            if (!found) {
                collectRepresentations(JSONObject(), manifest, videos) { info ->
                    if (audio == null || info.bitrate > audio!!.bitrate) audio = info
                }
            }
            // Without any audio the videos come back unpaired, and no audio-only item is added.
            val best = audio ?: return videos
            for (video in videos) {
                // Every video gets the same audio: of audio at 64000 and 128000 bandwidth, the
                // 128000 one; on a tie the first is kept.
                video.audioUrl = best.audioUrl
            }
            // The audio item goes last here; parseHtml's sort sets the final order.
            return videos + best
        }

        private fun collectRepresentations(
            setAttributes: JSONObject,
            content: String,
            videos: MutableList<MediaInfo>,
            onAudio: (MediaInfo) -> Unit,
        ) {
            val representations = representationPattern.matcher(content)
            while (representations.find()) {
                // A fresh copy per representation, so its own attributes override the set's
                // without leaking into the next one.
                val json = JSONObject(setAttributes.toString())
                val own = attributes(representations.group(1)!!)
                for (key in own.keys()) json.put(key, own.get(key))
                val baseUrl = baseUrlPattern.matcher(representations.group(2) ?: "")
                if (baseUrl.find()) json.put("BaseURL", baseUrl.group(1)!!.trim())
                // A representation that cannot be turned into media is skipped.
                val info = AppLogger.mediaInfoFromRepresentation(json) ?: continue
                // A missing or non-numeric bandwidth counts as 0.
                info.bitrate = json.optString("bandwidth").toLongOrNull() ?: 0L
                info.codecs = json.optString("codecs")
                val width = json.optString("width")
                val height = json.optString("height")
                // Only when both are present, e.g. "1280x720".
                if (width.isNotEmpty() && height.isNotEmpty()) info.resolution = "${width}x$height"
                if (info.videoUrl.isEmpty()) {
                    onAudio(info)
                } else if (videos.none { it.videoUrl == info.videoUrl }) {
                    videos.add(info)
                }
            }
        }

        private fun attributes(text: String): JSONObject {
            val json = JSONObject()
            val matcher: Matcher = attributePattern.matcher(text)
            while (matcher.find()) {
                // A repeated attribute keeps its last value.
                json.put(matcher.group(1)!!, matcher.group(2)!!)
            }
            return json
        }

        /** og: properties of the page's meta tags, whatever the order of their attributes. */
        private fun metaProperties(html: String): Map<String, String> {
            val properties = HashMap<String, String>()
            val tags = metaPattern.matcher(html)
            while (tags.find()) {
                val json = attributes(tags.group())
                // "property" is used first, then "name", so both forms of og tags are read.
                val key = json.optString("property").ifEmpty { json.optString("name") }
                // The first tag of each key wins.
                if (key.startsWith("og:") && !properties.containsKey(key)) {
                    properties[key] = json.optString("content")
                }
            }
            return properties
        }

        /** mediaPresentationDuration="PT1H2M3.5S" of a manifest in milliseconds; 0 when absent. */
        private fun durationMillis(manifest: String): Long {
            val matcher = FacebookPatterns.durationPattern.matcher(manifest)
            if (!matcher.find()) return 0L
            // Reads the value after the attribute: a leading quote is dropped and the text is cut
            // at the next quote.
            val value = manifest.substring(matcher.end()).trimStart('"', '\'').substringBefore('"').substringBefore('\'')
            val iso = isoDurationPattern.matcher(value)
            // The value must start with "PT"; text after the duration is ignored, and a bare "PT"
            // gives 0.
            if (!iso.lookingAt()) return 0L
            val hours = iso.group(1)?.toLongOrNull() ?: 0L
            val minutes = iso.group(2)?.toLongOrNull() ?: 0L
            val seconds = iso.group(3)?.toDoubleOrNull() ?: 0.0
            // For PT1H2M3.5S: (3600 + 120) * 1000 + 3500 = 3,723,500 ms.
            return (hours * 3600 + minutes * 60) * 1000 + (seconds * 1000).toLong()
        }

        /** The raw body of the JSON string that starts at start (after its opening quote). */
        private fun jsonStringAt(text: String, start: Int): String {
            var i = start
            while (i < text.length && text[i] != '"') {
                // A backslash skips the next character, so an escaped quote does not end the
                // string.
                i += if (text[i] == '\\') 2 else 1
            }
            // An unterminated string runs to the end of the text; i can pass the length by one
            // after a trailing backslash.
            return text.substring(start, minOf(i, text.length))
        }

        /** The text of a JSON string literal's body (\u003C, \/, \" ... decoded). */
        private fun decodeJsonString(raw: String): String =
            runCatching { JSONArray("[\"$raw\"]").getString(0) }.getOrElse { AppLogger.unescapeJsonString(raw) }
    }
}
