/*
 * Checks how VideoResolver decides whether a link is supported and resolves it into a VideoInfo,
 * with a com.sun HttpServer on the loopback address answering the HTTP requests. Remote Config
 * test values choose the API endpoint, the link patterns and the disabled sources. The extractors
 * are added as RemoteConfig observers so that RemoteConfig.update(true) hands them those values.
 * The Facebook test resolves on an IO coroutine while the test thread pumps the main looper, so
 * the parser's WebView work can run. Each test's server is stopped, and its config keys and
 * observers cleared, afterwards.
 */
package app.video

import android.app.Application
import android.os.Looper
import app.config.RemoteConfig
import app.intent.NetworkUtils
import app.media.facebook.FacebookParser
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sun.net.httpserver.HttpServer
import com.video.downloader.factory.facebook.FacebookJSWebContent
import core.AppContainer
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoResolverTest {
    private val config = FirebaseRemoteConfig.getInstance()
    /**
     * Kept so tearDown can stop whichever server a test started; null when a test starts none.
     */
    private var server: HttpServer? = null

    @Before
    fun noDefaults() {
        config.setDefaultsAsync(emptyMap()) // the defaults a launched MainActivity left
    }

    @After
    fun tearDown() {
        server?.stop(0)
        // Nulling these test values and emptying the observer list keeps one test's endpoint,
        // patterns and extractors from reaching the next.
        for (key in listOf("api_endpoint", "supported_urls", "disabled_media_sources")) config.setValueForTest(key, null)
        RemoteConfig.observers.clear()
    }

    @Test
    fun apiLinkResolvesThroughMediaResolverFromTheConfiguredEndpoint() {
        var postUrl: String? = null
        // One API result in the JSON shape the resolver maps; videoUrl, qualityLabel and
        // mediaSourceFrom are read back from the MediaInfo below.
        val body = """{"data":[{"key":"k1","author":"someone","caption":"A clip","source":"https://x.com/someone/status/123",
            "videoUrl":"https://media.example/v720.mp4","audioUrl":"","type":"video","qualityLabel":"720p",
            "resolutionLabel":"1280x720","thumbnail":"https://media.example/t.jpg","duration":12,"mediaSourceFrom":"twitter"}]}"""
        // Port 0 lets the system pick a free port, read back through local.address.port for the
        // endpoint URL.
        val local = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        local.createContext("/api") { exchange ->
            postUrl = URLDecoder.decode(exchange.requestURI.rawQuery.removePrefix("postUrl="), "UTF-8")
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        local.start()
        server = local
        config.setValueForTest("api_endpoint", "http://${InetAddress.getLoopbackAddress().hostAddress}:${local.address.port}/api")
        config.setValueForTest("supported_urls", """{"api":["https://(www\\.)?x\\.com/.+"]}""")
        // As MainActivity does: the extractors listen to Remote Config updates.
        RemoteConfig.observers.addAll(VideoResolver.extractors)
        RemoteConfig.observers.add(VideoResolver.fallbackExtractor)
        // Called only after both extractor sets are observers, so they pick up the endpoint and
        // patterns set above.
        RemoteConfig.update(true)

        val link = "https://x.com/someone/status/123?s=20"
        assertTrue(VideoResolver.isSupportedUrl(link))
        // The link is supported through the API patterns, yet getSourceName gives null for it,
        // unlike the Facebook link in the next test.
        assertNull(VideoResolver.getSourceName(link))
        val info = runBlocking { VideoResolver.resolveVideo(link) }

        assertEquals(link, postUrl)
        assertEquals(0, info.revision)
        assertEquals(link, info.url)
        val media = info.mediaInfos.single()
        assertEquals("https://media.example/v720.mp4", media.videoUrl)
        assertEquals("720p", media.qualityLabel)
        assertEquals("twitter", media.sourceName)
        // Identity, not equality: the resolved VideoInfo is the very object the resolver keeps for
        // this link.
        assertTrue(info === VideoResolver.getVideoInfo(link))
    }

    @Test
    fun unsupportedLinksAndDisabledSourcesAreRefused() {
        assertFalse(VideoResolver.isSupportedUrl("not a link"))
        // No API patterns are configured, and the link is no Facebook one.
        assertFalse(VideoResolver.isSupportedUrl("https://video.example/watch/1"))
        assertNull(VideoResolver.getSourceName("https://video.example/watch/1"))

        val facebookLink = "https://www.facebook.com/somepage/videos/1234567890/"
        assertEquals("facebook", VideoResolver.getSourceName(facebookLink))
        assertTrue(VideoResolver.isSupportedUrl(facebookLink))
        // Each source maps to a disabled flag: true turns facebook off while instagram stays on,
        // and a disabled source's link stops being supported.
        config.setValueForTest("disabled_media_sources", """{"facebook":true,"instagram":false}""")
        assertFalse(VideoResolver.isMediaSourceEnabled("facebook"))
        assertTrue(VideoResolver.isMediaSourceEnabled("instagram"))
        assertFalse(VideoResolver.isSupportedUrl(facebookLink))
        // A value that is no JSON object leaves every source enabled.
        config.setValueForTest("disabled_media_sources", "facebook")
        assertTrue(VideoResolver.isSupportedUrl(facebookLink))
    }

    @Test
    fun sizeLookupReadsContentLengthWithTheSourceCookies() {
        var cookies: List<String>? = null
        val local = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        local.createContext("/v.mp4") { exchange ->
            cookies = exchange.requestHeaders["Cookie"]
            exchange.responseHeaders.add("Content-Length", "5000")
            // A length of -1 means no body, and the Content-Length added above is what
            // contentLength must report.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        local.start()
        server = local
        val url = "http://${InetAddress.getLoopbackAddress().hostAddress}:${local.address.port}/v.mp4"
        assertEquals(5000L, NetworkUtils.contentLength(hashMapOf("cookies" to listOf("a=1", "b=2")), url))
        assertEquals(listOf("a=1", "b=2"), cookies)
        // Once the server is stopped the request cannot connect, and contentLength returns -1
        // instead of throwing.
        local.stop(0)
        assertEquals(-1L, NetworkUtils.contentLength(emptyMap(), url))
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun facebookPageHtmlFedThroughTheJavaScriptInterfaceResolvesToItsMedia() {
        AppContainer.attach(RuntimeEnvironment.getApplication())
        val parser = VideoResolver.extractors.filterIsInstance<FacebookParser>().single()
        val link = "https://m.facebook.com/somepage/videos/1234567890/"
        // Resolution runs on an IO coroutine because it waits on WebView work that moves only
        // while this thread pumps the main looper.
        val resolving: Deferred<VideoInfo> = GlobalScope.async(Dispatchers.IO) { VideoResolver.resolveVideo(link) }

        // The parser makes its WebView on the main thread and loads the page (www host).
        idleUntil { parser.webView?.let { shadowOf(it).lastLoadedUrl } != null }
        val webView = parser.webView!!
        assertEquals("https://www.facebook.com/somepage/videos/1234567890/", shadowOf(webView).lastLoadedUrl)
        // Firing onPageFinished by hand makes the client evaluate script that calls the
        // FBJSWebContent interface, which the next line checks for.
        webView.webViewClient.onPageFinished(webView, link)
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("FBJSWebContent.onPageFinished"))
        // The host's part: the page's script hands its HTML to the registered interface.
        (shadowOf(webView).getJavascriptInterface("FBJSWebContent") as FacebookJSWebContent).onPageFinished(PAGE)
        // The result needs the page HTML passed in above to travel through the parser; idleUntil
        // keeps the main looper running meanwhile.
        idleUntil { resolving.isCompleted }

        // getCompleted only reads the result here because isCompleted already holds.
        val info = resolving.getCompleted()
        assertEquals(0, info.revision)
        assertEquals(link, info.url)
        assertEquals("1234567890", info.videoID)
        val media = info.mediaInfos
        // Three items come from PAGE: the 720p DASH video paired with the higher-bandwidth audio
        // (a2 at 128000 over a1 at 48000), the SD progressive file, and the audio alone; the null
        // HD URL adds none.
        assertEquals(3, media.size)
        val dash = media[0]
        assertEquals("https://video.example/v720.mp4?a=1&b=2", dash.videoUrl)
        assertEquals("https://video.example/audio-hi.mp4", dash.audioUrl)
        assertEquals("720p", dash.qualityLabel)
        assertEquals("HD", dash.quality)
        // PT0H0M12.500S is 12.5 seconds, reported as 12_500 milliseconds.
        assertEquals(12_500L, dash.duration)
        val progressive = media[1]
        assertEquals("https://video.example/sd.mp4?x=1&y=2", progressive.videoUrl)
        assertEquals("", progressive.audioUrl)
        assertEquals("SD", progressive.quality)
        val audio = media[2]
        assertEquals("", audio.videoUrl)
        assertEquals("https://video.example/audio-hi.mp4", audio.audioUrl)
        for (item in media) {
            assertEquals("facebook", item.source)
            assertEquals("https://images.example/thumb.jpg?a=1&b=2", item.thumbnailUrl)
            // somepage appears in the page only within the URLs, as the path segment before
            // /videos/.
            assertEquals("somepage", item.author)
        }
        assertTrue(info === VideoResolver.getVideoInfo(link))
        // clean drops the parser's WebView reference.
        parser.clean()
        assertNull(parser.webView)
    }

    /**
     * Pumps the main looper in 10 ms steps until the condition holds, failing with "timed out"
     * after 10 seconds of wall time; the sleep gives the IO coroutine time between passes.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private companion object {
        // A video page as a WebView hands it over: the manifest and the file URLs sit, JSON-escaped,
        // in the page's data script.
        const val MANIFEST =
            "\\u003C?xml version=\\\"1.0\\\"?>\\n\\u003CMPD xmlns=\\\"urn:mpeg:dash:schema:mpd:2011\\\" " +
                "mediaPresentationDuration=\\\"PT0H0M12.500S\\\" type=\\\"static\\\">\\u003CPeriod>" +
                "\\u003CAdaptationSet segmentAlignment=\\\"true\\\">" +
                "\\u003CRepresentation id=\\\"v1\\\" mimeType=\\\"video\\/mp4\\\" codecs=\\\"avc1.64001F\\\" width=\\\"1280\\\" " +
                "height=\\\"720\\\" bandwidth=\\\"1500000\\\" FBQualityLabel=\\\"720p\\\">" +
                "\\u003CBaseURL>https:\\/\\/video.example\\/v720.mp4?a=1&amp;b=2\\u003C\\/BaseURL>\\u003C\\/Representation>" +
                "\\u003C\\/AdaptationSet>\\u003CAdaptationSet segmentAlignment=\\\"true\\\">" +
                "\\u003CRepresentation id=\\\"a1\\\" mimeType=\\\"audio\\/mp4\\\" codecs=\\\"mp4a.40.5\\\" bandwidth=\\\"48000\\\">" +
                "\\u003CBaseURL>https:\\/\\/video.example\\/audio-lo.mp4\\u003C\\/BaseURL>\\u003C\\/Representation>" +
                "\\u003CRepresentation id=\\\"a2\\\" mimeType=\\\"audio\\/mp4\\\" codecs=\\\"mp4a.40.2\\\" bandwidth=\\\"128000\\\">" +
                "\\u003CBaseURL>https:\\/\\/video.example\\/audio-hi.mp4\\u003C\\/BaseURL>\\u003C\\/Representation>" +
                "\\u003C\\/AdaptationSet>\\u003C\\/Period>\\u003C\\/MPD>"

        /**
         * The manifest is spliced into the JSON as dash_manifest; browser_native_hd_url is null,
         * so only the SD URL yields a progressive item.
         */
        const val PAGE =
            "<html><head><title>Facebook</title>" +
                "<meta property=\"og:url\" content=\"https://www.facebook.com/somepage/videos/1234567890/\">" +
                "<meta content=\"https://images.example/thumb.jpg?a=1&amp;b=2\" property=\"og:image\">" +
                "<meta property=\"og:title\" content=\"A clip\"></head><body>" +
                "<script type=\"application/json\">{\"video\":{\"video_id\":\"1234567890\"," +
                "\"dash_manifest\":\"$MANIFEST\"," +
                "\"browser_native_sd_url\":\"https:\\/\\/video.example\\/sd.mp4?x=1\\u0026y=2\"," +
                "\"browser_native_hd_url\":null}}</script></body></html>"
    }
}
