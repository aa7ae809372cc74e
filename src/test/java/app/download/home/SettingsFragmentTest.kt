/*
 * Drives the settings screen inside MainActivity, opened from home's share icon after a first
 * launch has been opened and closed. Rows are found by title through the fragment's adapter items,
 * shifted by one because position 0 holds the theme picker, then scrolled into view and tapped.
 * Each test reads back preferences, switch state, started intents, toasts or a relaunched
 * activity. The splash timeout is zeroed before each test and cleared after, and the default
 * locale is put back. Several tests finish the activity and launch again to check a setting
 * survives.
 */
package app.download.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.widget.Button
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.setOrPostValue
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SwitchHolder
import app.media.facebook.CookieSession
import com.bumptech.glide.PrefsAndDurations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.video.downloader.R
import com.video.downloader.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Locale

/** Settings as a user opens it from home's settings icon on a later open. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * The default locale when the test class is built, restored after each test.
     */
    private val locale = Locale.getDefault()
    /**
     * Keeps the first, closed launch to one per test instance; JUnit builds a new instance for
     * each test, so each test does it once.
     */
    private var openedBefore = false

    /**
     * Set before MainActivity starts, so the splash wait is zero.
     */
    @Before
    fun noSplash() = remoteConfig.setValueForTest("splash_screen_timeout_secs", 0L)

    @After
    fun clear() {
        // Reset to null so the next test class sees no test value.
        remoteConfig.setValueForTest("splash_screen_timeout_secs", null)
        Locale.setDefault(locale)
    }

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Launches through a launcher intent and idles a second so startup posts run.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().also { idle() }

    /** Home's settings icon on a later open (the first open, then closed, comes before). */
    private fun openSettings(): MainActivity {
        if (!openedBefore) {
            launch().pause().stop().destroy().also { idle() }
            openedBefore = true
        }
        val activity = launch().get()
        // Tapping shareIcon opens settings, which settings() then finds in screenContainer.
        activity.requireViewById<View>(R.id.shareIcon).performClick().also { idle() }
        return activity
    }

    private fun MainActivity.settings() = supportFragmentManager.findFragmentById(R.id.screenContainer) as SettingsFragment

    /** The row titled [title], scrolled into view (position 0 is the theme picker). */
    private fun MainActivity.row(title: String): RecyclerView.ViewHolder {
        val fragment = settings()
        // An empty title stands for the theme picker at 0; any other title is its index in the
        // adapter's items plus one, so the first item sits at position 1.
        val position = if (title.isEmpty()) 0 else fragment.adapter.items.indexOfFirst { it.title == title } + 1
        assertTrue(title, position >= 0)
        // Scrolling first makes the RecyclerView bind a holder for the position, which is null
        // while off screen.
        fragment.binding.optionList.scrollToPosition(position)
        idle()
        return fragment.binding.optionList.findViewHolderForAdapterPosition(position)!!
    }

    private fun MainActivity.tap(titleRes: Int) = row(getString(titleRes)).itemView.performClick().also { idle() }

    /**
     * toggle is the row's switch view, read for its checked and enabled state.
     */
    private fun MainActivity.switch(titleRes: Int) = (row(getString(titleRes)) as SwitchHolder).toggle

    @Test
    fun switchesChangeTheirPreferencesAndSurviveARestart() {
        val activity = openSettings()
        // The stored values are read directly, so the test checks the preferences and not only the
        // screen.
        val prefs = PrefsAndDurations.preferences(activity)
        activity.tap(R.string.settings_wifi_only)
        activity.tap(R.string.settings_notification_download_completed)
        activity.tap(R.string.settings_notification_download_failed)
        // Reading with a default of true means each false was written by the taps, not a missing
        // key.
        assertFalse(prefs.getBoolean("pref_download_with_wifi_only", true))
        assertFalse(prefs.getBoolean("pref_noti5_download_completed", true))
        assertFalse(prefs.getBoolean("pref_noti5_download_failed", true))
        // The master switch enables and disables the two below it
        activity.tap(R.string.settings_notification_download_status)
        assertFalse(prefs.getBoolean("pref_noti5_download", true))
        assertFalse(activity.switch(R.string.settings_notification_download_failed).isEnabled)
        activity.tap(R.string.settings_notification_download_status)
        assertTrue(activity.switch(R.string.settings_notification_download_completed).isEnabled)
        // After off and on, this third tap leaves the master switch off, which the relaunch checks
        // along with the child switches staying disabled.
        activity.tap(R.string.settings_notification_download_status)

        activity.finish()
        // openedBefore is already set, so this is a plain launch over the stored preferences.
        val again = openSettings()
        for (title in listOf(R.string.settings_wifi_only, R.string.settings_notification_download_status,
                R.string.settings_notification_download_completed, R.string.settings_notification_download_failed)) {
            assertFalse(again.switch(title).isChecked)
        }
        // With the master off, the child switch comes back disabled as well as unchecked.
        assertFalse(again.switch(R.string.settings_notification_download_completed).isEnabled)
    }

    @Test
    fun darkModeTurnsTheActivityDark() {
        val activity = openSettings()
        activity.tap(R.string.settings_label_dark_mode)
        assertTrue(PrefsAndDurations.preferences(activity).getBoolean("pref_dark_mode", false))
        // AppCompatDelegate applies the default night mode across the app, so a new launch reports
        // night in its configuration.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        activity.finish()
        val again = launch().get()
        assertEquals(android.content.res.Configuration.UI_MODE_NIGHT_YES,
            again.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK)
    }

    @Test
    fun aThemeColourIsKeptAndTakenByTheActivity() {
        val activity = openSettings()
        val picker = activity.row("").itemView.findViewById<RecyclerView>(R.id.themePicker)
        // Picks the swatch at index 3, which is stored as 3 and matches theme style 3.
        picker.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idle()
        assertEquals(3, PrefsAndDurations.preferences(activity).getInt("pref_theme_color", 0))
        // Settings is still the shown fragment after the activity takes the new theme.
        assertTrue(activity.settings().isAdded)
        assertEquals(R.style.Theme_VideoDowloader_3, shadowOf(activity).callGetThemeResId())
        activity.finish()
        // A new launch reads the stored index and takes the same style.
        assertEquals(R.style.Theme_VideoDowloader_3, shadowOf(launch().get()).callGetThemeResId())
    }

    @Test
    fun languageRowOpensTheChoiceAndDoneAppliesIt() {
        val activity = openSettings()
        activity.tap(R.string.settings_label_language)
        val screen = activity.supportFragmentManager.findFragmentById(R.id.screenContainer) as SelectLanguageFragment
        // The Hindi title is read by resource name so its row can be found by visible text.
        val hindi = app.intent.LanguageManager.stringByName(activity, "language_hi_title")
        val list = screen.binding.optionList
        (0 until list.childCount).map { list.getChildAt(it) }.single { row ->
            ArrayList<View>().also { row.findViewsWithText(it, hindi, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }.performClick()
        // Done stores the language code and applies it, so this activity and a new launch both
        // report hi as their first locale.
        screen.binding.doneIcon.performClick().also { idle() }
        assertEquals("hi", PrefsAndDurations.preferences(activity).getString("pref_language_code", ""))
        assertEquals("hi", activity.resources.configuration.locales[0].language)
        assertTrue(activity.settings().isAdded)
        activity.finish()
        assertEquals("hi", launch().get().resources.configuration.locales[0].language)
    }

    @Test
    fun actionRowsStartWhatTheirCodeNames() {
        val activity = openSettings()
        // Each action tap is read back as the next started activity from the shadow application's
        // queue, in order.
        val app = shadowOf(activity.application)
        val pkg = activity.packageName
        activity.tap(R.string.settings_label_auto_continue_download) // rate: the store listing
        assertEquals("https://play.google.com/store/apps/details?id=$pkg", app.nextStartedActivity.dataString)
        activity.tap(R.string.download_to_internal_storage) // the publisher's other apps
        app.nextStartedActivity.let {
            assertEquals("market://search?q=pub:SamplePublisher", it.dataString)
            assertEquals("com.android.vending", it.`package`)
        }
        activity.tap(R.string.settings_auto_launch_browser) // feedback mail
        assertEquals("message/rfc822", app.nextStartedActivity.type)
        activity.tap(R.string.settings_label_manage_cache) // share the app
        // Share wraps the app's store link in a chooser, and the inner intent's text extra is
        // compared.
        val shared = app.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://play.google.com/store/apps/details?id=$pkg", shared.getStringExtra(Intent.EXTRA_TEXT))
        activity.tap(R.string.settings_iap_no_ads) // the shop: unpaid billing has no product, so a hint
        assertEquals(activity.getString(R.string.hint_load_product_web_fail), ShadowToast.getTextOfLatestToast())
        activity.tap(R.string.settings_label_legal_notice) // the tutorial
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.screenContainer) is TutorialFragment)
    }

    @Test
    fun logoutClearsTheFacebookCookiesAndItsRow() {
        // A Facebook cookie is set and the logged-in state posted before settings opens, so the
        // logout row is in the list.
        CookieManager.getInstance().setCookie("https://m.facebook.com", "c_user=1")
        CookieSession.loggedInState.setOrPostValue(CookieSession.hasFacebookCookie())
        val activity = openSettings()
        val title = activity.getString(R.string.logout)
        activity.row(title).itemView.performClick().also { idle() }
        // After the tap, the cookie check and the logged-in state are both false and the adapter
        // no longer holds the logout row.
        assertFalse(CookieSession.hasFacebookCookie())
        assertFalse(CookieSession.isLoggedIn())
        assertTrue(activity.settings().adapter.items.none { it.title == title })
        assertEquals(activity.getString(R.string.logout_success_toast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tenQuickTapsOnTheVersionOpenTheDiagnosticsPanel() {
        val activity = openSettings()
        // The version row is taken as the last adapter item.
        val row = activity.row(activity.settings().adapter.items.last().title).itemView
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        // The panel shows up as a new child of the activity's content view, so the child count
        // before the taps is the baseline.
        val before = content.childCount
        // Ten taps over more than five seconds open nothing, and the count starts over
        repeat(9) { row.performClick() }
        Thread.sleep(5100) // the window is kept in wall-clock time
        row.performClick().also { idle() }
        assertEquals(before, content.childCount)
        // Ten taps within the window add exactly one child, the panel, whose view tree holds a
        // Copy Advertising ID button.
        repeat(10) { row.performClick() }
        idle()
        assertEquals(before + 1, content.childCount)
        assertNotNull(findButton(content.getChildAt(before), "Copy Advertising ID"))
    }

    /**
     * Depth-first search for a Button whose text equals the given text, giving null when none
     * matches.
     */
    private fun findButton(view: View, text: String): Button? = when (view) {
        is Button -> view.takeIf { it.text == text }
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findButton(view.getChildAt(it), text) }
        else -> null
    }
}
