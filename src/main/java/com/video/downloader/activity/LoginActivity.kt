/*
 * Shows a login page in a WebView inflated from a stub, with JavaScript, DOM storage, database
 * storage, zoom and third-party cookies enabled, loading the "load_url" extra or a fixed default.
 * The activity finishes in three cases: the stub yields no WebView, the image view is tapped, or
 * the "dismiss_when_logged_in" extra is true and CookieSession's logged-in state turns true. Back
 * presses step through the WebView history first, and onDestroy removes the login observer.
 */
package com.video.downloader.activity

import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import ui.binding.ActivityLoginBinding
import com.video.downloader.R
import androidx.databinding.DataBindingUtil
import app.media.facebook.CookieSession
import webclients.LoginWebChromeClient
import webclients.LoginWebViewClient

class LoginActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Set only once inflation succeeds in onCreate; it stays null otherwise, which onBackPressed
     * tolerates.
     */
    private var webView: WebView? = null

    lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        binding.progressBar.visibility = View.VISIBLE
        supportActionBar?.hide()
        with(binding) {
            this.lifecycleOwner = this@LoginActivity
            this.imageView.setOnClickListener(this@LoginActivity)
        }
        // A missing stub or any throwable while inflating leaves this null, and the activity then
        // finishes below.
        val webView = try {
            binding.webViewStub.viewStub?.run {
                this.layoutResource = R.layout.sub_login_web_view
                this.inflate() as WebView
            }
        } catch (ignore: Throwable) {
            null
        }
        if (webView != null) {
            this.webView = webView
            webView.settings.apply {
                this.javaScriptEnabled = true
                this.useWideViewPort = true
                this.domStorageEnabled = true
                this.databaseEnabled = true
                this.builtInZoomControls = true
                this.setSupportZoom(true)
                this.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
            webView.webViewClient = LoginWebViewClient(activity = this, parentView = webView)
            webView.webChromeClient = LoginWebChromeClient(activity = this)
            webView.loadUrl(intent.getStringExtra("load_url") ?: "https://m.facebook.com/watch")

            if (intent.getBooleanExtra("dismiss_when_logged_in", false)) {
                // The observer is bound to this activity's lifecycle, and a false value is
                // ignored, so only a login closes the screen.
                CookieSession.loggedInState.observe(this) { loggedIn ->
                    if (loggedIn) {
                        finish()
                    }
                }
            }
        } else {
            finish()
        }

    }

    override fun onBackPressed() {
        // A null WebView gives null here, which is not equal to true, so the default back handling
        // runs.
        if (webView?.canGoBack() == true) {
            webView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(view: View?) {
        if (view != null && view.id == R.id.imageView) {
            finish()
        }
    }

    override fun onDestroy() {
        CookieSession.loggedInState.removeObservers(this)
        super.onDestroy()
    }

    companion object {
        const val NO_FLAGS: Int = 0
    }
}
