package webclients

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.setOrPostValue
import app.media.facebook.CookieSession
import com.video.downloader.activity.LoginActivity

/**
 * Login page client: shows the progress bar while a page loads and, once it has loaded, reads the
 * login cookie again so CookieSession follows the login state.
 */
class LoginWebViewClient(val activity: LoginActivity, val parentView: WebView) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.binding.progressBar.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.binding.progressBar.visibility = View.GONE
        // Read after every finished page, so a login or logout shows up on the next page load.
        val loggedIn = CookieSession.hasFacebookCookie()
        // Only a change is set, so observers of loggedInState are not woken again when each page
        // load ends in the same login state.
        if (CookieSession.loggedInState.value != loggedIn) {
            CookieSession.loggedInState.setOrPostValue(loggedIn)
        }
    }
}
