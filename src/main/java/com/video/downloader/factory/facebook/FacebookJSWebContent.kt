/*
 * Stores HTML sent from page JavaScript on the parser, then counts down its latch, if set, to
 * release waiters.
 */
package com.video.downloader.factory.facebook

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import app.media.facebook.FacebookParser

@Keep
class FacebookJSWebContent(private val mediaParser: FacebookParser) {
    @Keep
    @JavascriptInterface
    fun onPageFinished(content: String) {
        mediaParser.pageHtml = content
        mediaParser.loadLatch?.countDown()
    }
}
