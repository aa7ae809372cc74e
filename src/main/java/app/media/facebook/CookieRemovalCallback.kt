/*
 * Receives the result of a WebView cookie removal: mode 0 logs it and marks the shared session
 * logged out, and any other mode only logs it.
 */
package app.media.facebook

import android.webkit.ValueCallback
import androidx.lifecycle.setOrPostValue
import app.util.AppLogger

internal class CookieRemovalCallback(private val mode: Int) : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) {
        when (mode) {
            0 -> {
                AppLogger.log("FacebookLoginManager removeAllCookies $value")
                CookieSession.loggedInState.setOrPostValue(false)
            }
            else -> AppLogger.log("FacebookLoginManager removeSessionCookies $value")
        }
    }
}
