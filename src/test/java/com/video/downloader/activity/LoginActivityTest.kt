/*
 * Runs MainActivity and LoginActivity under Robolectric to check that a Facebook login cookie
 * switches CookieSession's logged-in state, home's search icon and the logout paths. loadPage
 * answers for the site: it serves the WebView's last URL path from a MockWebServer and copies any
 * Set-Cookie into the CookieManager, or wipes all cookies when none is given. It then fires
 * onPageFinished as the WebView would. tearDown shuts the server, clears cookies and resets the
 * logged-in LiveData, so each test starts logged out.
 */
package com.video.downloader.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.setOrPostValue
import androidx.recyclerview.widget.RecyclerView
import app.media.facebook.CookieSession
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.video.downloader.R
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URI
import java.time.Duration

/** Facebook login and logout: home's icon, the login page (a local page stands in for the site), settings' row. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * Serves the page for each load; its URL is built from the path the WebView asked for.
     */
    private val server = MockWebServer()
    private val cookies = CookieManager.getInstance()

    @After
    fun tearDown() {
        remoteConfig.setValueForTest("splash_screen_timeout_secs", null)
        server.shutdown()
        cookies.removeAllCookies(null)
        // Resets the shared login state, which would otherwise carry over into the next test.
        CookieSession.loggedInState.setOrPostValue(false)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** A later open, straight to home. */
    private fun home(): MainActivity {
        remoteConfig.setValueForTest("splash_screen_timeout_secs", 0L)
        // A first open, torn down, so the following build is a later open.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        idle()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    /**
     * Depth-first search of the view tree that returns the first view passing the test, itself
     * included, or null.
     */
    private fun View.find(test: (View) -> Boolean): View? =
        if (test(this)) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(test) } }

    /**
     * Presses the positive button of the latest dialog, the confirmation that an icon click
     * raises.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Reads which drawable resource the icon was created from, which is how home shows the login
     * state.
     */
    private fun MainActivity.iconRes() = shadowOf(requireViewById<ImageView>(R.id.searchIcon).drawable).createdFromResId

    /**
     * The site's part: the page the WebView loads is served locally; its cookies land as the WebView would keep them.
     * Without a cookie, the site has logged out and dropped them.
     */
    private fun loadPage(page: LoginActivity, setCookie: String?) {
        // removeAllCookies runs while the response is built, before the request, so the later page
        // finish sees an empty cookie store.
        server.enqueue(MockResponse().apply { setCookie?.let { addHeader("Set-Cookie", it) } ?: cookies.removeAllCookies(null) }
            .setBody("<html>Facebook</html>"))
        val webView = page.window.decorView.find { it is WebView } as WebView
        val url = shadowOf(webView).lastLoadedUrl
        // Only the loaded URL's path is reused, on the local server's host; cookies are stored
        // under the original URL so they sit on the site's domain.
        OkHttpClient().newCall(Request.Builder().url(server.url(URI(url).path)).build()).execute().use { response ->
            response.headers("Set-Cookie").forEach { cookies.setCookie(url, it) }
        }
        webView.webViewClient.onPageFinished(webView, url)
        idle()
    }

    @Test
    fun loginFromHomeSwitchesItsIconAndLogoutThereGoesThroughTheSite() {
        val activity = home()
        assertEquals(R.drawable.ic_search, activity.iconRes())
        // HomeFragment keeps this icon GONE as coded; its click is what asks for the login.
        activity.requireViewById<View>(R.id.searchIcon).performClick().also { idle() }
        confirm()
        // After the confirmation, the icon click starts LoginActivity for a result, carrying the
        // login URL string as load_url.
        val login = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(activity.getString(R.string.facebook_login), login.getStringExtra("load_url"))
        val page = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
        loadPage(page, "c_user=100; Path=/")
        assertTrue(CookieSession.isLoggedIn())
        // The icon has switched before LoginActivity returns any result.
        assertEquals(R.drawable.ic_url_holder, activity.iconRes())
        assertFalse(page.isFinishing) // not asked to close by itself: the user closes it
        page.requireViewById<View>(R.id.imageView).performClick()
        assertTrue(page.isFinishing)

        activity.requireViewById<View>(R.id.searchIcon).performClick().also { idle() }
        confirm()
        val logout = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("logout", logout.getStringExtra("which_type"))
        assertEquals("https://m.facebook.com", logout.getStringExtra("load_url"))
        loadPage(Robolectric.buildActivity(LoginActivity::class.java, logout).setup().get(), null)
        // The logout page returns RESULT_CANCELED; with the cookies gone, home shows the
        // logged-out icon again.
        shadowOf(activity).receiveResult(logout, Activity.RESULT_CANCELED, null)
        idle()
        assertFalse(CookieSession.isLoggedIn())
        assertEquals(R.drawable.ic_search, activity.iconRes())
    }

    @Test
    fun aLoginThatAsksClosesByItselfAndTheSettingsRowLogsOut() {
        val activity = home()
        // dismiss_when_logged_in lets the page finish by itself once the login cookie is there.
        val page = Robolectric.buildActivity(LoginActivity::class.java, Intent()
            .putExtra("load_url", "https://m.facebook.com/login").putExtra("dismiss_when_logged_in", true)).setup().get()
        loadPage(page, "c_user=100; Path=/")
        assertTrue(page.isFinishing)

        // shareIcon opens settings; its list is then scrolled to the last row so the logout row is
        // bound and can be found.
        activity.requireViewById<View>(R.id.shareIcon).performClick().also { idle() }
        (activity.window.decorView.find { it is RecyclerView } as RecyclerView).run { scrollToPosition(adapter!!.itemCount - 1) }
        idle()
        val title = activity.getString(R.string.logout)
        // The row is matched by both label text and the R.id.label id, and the click goes to the
        // view two levels above that label.
        val row = activity.window.decorView.find { it is TextView && it.text.toString() == title && it.id == R.id.label }!!
        (row.parent.parent as View).performClick()
        idle()
        assertFalse(CookieSession.isLoggedIn())
        assertNull(cookies.getCookie("https://m.facebook.com"))
        assertEquals(activity.getString(R.string.logout_success_toast), ShadowToast.getTextOfLatestToast())
        // After logging out, no logout row is shown any more.
        assertNull(activity.window.decorView.find { it is TextView && it.text.toString() == title && it.id == R.id.label })
    }
}
