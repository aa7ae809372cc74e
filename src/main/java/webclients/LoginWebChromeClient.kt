package webclients

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.video.downloader.activity.LoginActivity

/** Login page progress: the bar shows until the page reports 100%. */
class LoginWebChromeClient(val activity: LoginActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Any progress below 100 shows the bar and 100 hides it, so a later load below 100 shows
        // the bar again.
        activity.binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
    }
}
