/*
 * Keeps the Facebook login state as observable data, starting from whether the WebView cookie
 * store holds a c_user cookie for m.facebook.com.
 */
package app.media.facebook

import android.webkit.CookieManager
import androidx.lifecycle.MutableLiveData

object CookieSession {
    val loggedInState = MutableLiveData(hasFacebookCookie())

    fun isLoggedIn(): Boolean = loggedInState.value!!

    fun hasFacebookCookie(): Boolean {
        // Any exception from the cookie store counts as not logged in.
        return runCatching {
            val cookie = CookieManager.getInstance().getCookie("https://m.facebook.com")
            cookie != null && cookie.isNotEmpty() && cookie.contains("c_user=", false)
        }.getOrDefault(false)
    }
}
