package callbacks

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.setOrPostValue
import app.download.home.HomeFragment
import app.media.facebook.CookieSession

/**
 * Result of LoginActivity opened from the home screen (kind 13): the Facebook session may have
 * changed there, so the login state is read again from the cookie.
 */
class LoginResultCallback(val target: Any, val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        val fragment = target as HomeFragment
        val loggedIn = CookieSession.hasFacebookCookie()
        // Compared first, so a value equal to the current one is not published to observers again.
        if (CookieSession.loggedInState.value != loggedIn) {
            CookieSession.loggedInState.setOrPostValue(loggedIn)
        }
        // The fragment may be detached by the time the result arrives; its field is then left
        // alone.
        if (fragment.activity != null) {
            fragment.loggedIn = loggedIn
        }
    }
}
