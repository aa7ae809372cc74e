/*
 * Waits for a parser's WebView load to release its latch, then turns the captured page HTML into a
 * VideoInfo for the requested URL.
 */
package app.media.facebook

import app.util.AppLogger
import app.video.VideoInfo
import java.util.concurrent.TimeUnit

internal class WebViewFetchCoroutine(
    private val parser: FacebookParser,
    private val url: String,
) {
    suspend fun fetch(): VideoInfo {
        // Blocks the calling thread for up to 20 seconds, and throws if loadLatch is null.
        val receivedInTime = parser.loadLatch!!.await(20, TimeUnit.SECONDS)
        AppLogger.log("FBMediaParser requestWithWebView $receivedInTime")
        val html = parser.pageHtml

        return if (!html.isNullOrEmpty()) {
            val mediaInfo = FacebookParser.parseHtml(html!!)
            mediaInfo.revision = 0
            mediaInfo.url = url
            mediaInfo
        } else {
            // With no HTML, the source value records whether the latch opened in time or the wait
            // timed out.
            VideoInfo(
                url = url,
                revision = 0,
                mediaInfos = emptyList(),
                source = if (receivedInTime) "web_view_empty_await_true" else "web_view_empty_await_false",
            )
        }
    }
}
