/*
 * Drives a WebView for the parser. After each page load it saves cookies and sends the full page
 * markup to the JavaScript bridge named FBJSWebContent. While the page loads, it blocks every
 * request whose URL contains one of the parser's blocked fragments.
 */
package app.media.facebook

import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

internal class UrlBlockingWebViewClient(private val mediaParser: FacebookParser) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Saves the cookies set during this load before the markup is handed off.
        CookieManager.getInstance().flush()
        view?.evaluateJavascript(
            "(function() {FBJSWebContent.onPageFinished('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');})();",
            null,
        )
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val url = request?.url?.toString()

        // Requests matching any listed fragment are answered with an empty response.
        for (ext in mediaParser.blockedExtensions) {
            // Matching ignores case, and a null URL is never blocked, so it falls through to
            // default handling.
            if (url != null && url.contains(ext, true)) {
                return WebResourceResponse(null, null, null)
            }
        }

        return super.shouldInterceptRequest(view, request)
    }
}
